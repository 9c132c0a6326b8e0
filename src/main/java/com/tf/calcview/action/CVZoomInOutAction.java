/*
 * Zoom action shared through INSTANCE that sets the active sheet's zoom, choosing the path by
 * event source. A JMenuItem opens a ZoomDialog preset to the current zoom and applies its value
 * only when confirmed. A ZoomComboBox has its text parsed as a percentage and divided by 100. No
 * active window, or any other source, leaves the zoom unchanged.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.control.ZoomComboBox;
import com.tf.calcview.dlgs.ZoomDialog;
import com.tf.calcview.ui.BookFocusCondition;
import com.tf.calcview.ui.BookViewState;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.ui.OpenDialogCondition;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.DocumentContext;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class CVZoomInOutAction extends CalcAction {
  public static final CVZoomInOutAction INSTANCE = new CVZoomInOutAction(new ObservableState[] { 
      EditableState.INSTANCE,
      NotLockedState.INSTANCE,
      BookViewState.INSTANCE,
      BookFocusCondition.instance,
      BookViewState.INSTANCE,
      OpenDialogCondition.instance,
      OpenDialogCondition.instance 
    });
  public static final String ACTION_NAME = "ZoomAction";

  /**
   * @param state observable states of this action.
   */
  private CVZoomInOutAction(ObservableState[] state) {
    super(ACTION_NAME, state);
  }
  public void actionPerformed(ActionEvent e) {
    CalcWindow activeWindow = ActiveWindowTracker.currentActiveWindow();
    if(activeWindow == null) return;
    Object obj = e.getSource();
    if (obj instanceof JMenuItem) {
      showZoomDialog(activeWindow);
    } else if (obj instanceof ZoomComboBox) {
      ZoomComboBox zccb = (ZoomComboBox) obj;
      String t = zccb.getZoomText();
      // Example: "150%" is trimmed, loses its trailing percent sign, parses to 150.0 and truncates
      // to 150, giving zoom 1.5; "87.9" truncates to 87, giving 0.87.
      t = t.trim();
      if (t.endsWith("%")) {
        t = t.substring(0, t.length() - 1);
      }
      // Text that is not a number after stripping "%" makes parseFloat throw
      // NumberFormatException, and nothing here catches it.
      float tn = Float.parseFloat(t);
      int percent = (int) tn;
      BookView bv = activeWindow.getBookView();
      DocumentContext context = bv.getActiveSheet();
      context.setZoom(percent / 100.0F);
    }
  }

  /**
   * Shows zoom dialog and sets the zoom as a user applied value.
   * 
   * @param activeWindow active window information
   */
  private void showZoomDialog(CalcWindow activeWindow) {

    ZoomDialog zoomDialog = new ZoomDialog(activeWindow, activeWindow.getApplicationName());
    zoomDialog.pack();
    // The cast requires the CalcWindow to be an AWT Component.
    zoomDialog.setLocationRelativeTo((Component) activeWindow);
    BookView bookView = activeWindow.getBookView();
    zoomDialog.setZoom(bookView.getActiveSheet().getZoom());

    zoomDialog.setVisible(true);

    // The active sheet is fetched again after setVisible returns, so the zoom goes to whichever
    // sheet is active at that point.
    if (zoomDialog.isConfirmed()) {
      float zoom = zoomDialog.getZoom();
      DocumentContext context = bookView.getActiveSheet();
      context.setZoom(zoom);
    }
  }

  /**
   * @return icon name
   */
  protected String getIconName() {
    return null;
  }

  /**
   * @return long description
   */
  protected String getLongDescription() {
    return CalcViewMessages.getString("ID_LONG_DESCRIPTION_ZOOM");
  }

  /**
   * @return tooltip text
   */
  protected String getToolTipText() {
    return CalcViewMessages.getString("ID_TOOLTIP_ZOOM");
  }

  /**
   * @return menu caption
   */
  protected String getMenuCaption() {
    return CalcViewMessages.getString("ID_MENU_STRING_ZOOM");
  }
  
  /**
   * @return always true
   */
  public boolean isAlwaysEnabled() {
    return true;
  }

  /**
   * @return mnemonic
   */
  protected int getMnemonic() {
    return CalcViewMessages.getString("ID_MNEMONIC_MENU_VIEW_ZOOMINOUT").charAt(0);
  }
}
