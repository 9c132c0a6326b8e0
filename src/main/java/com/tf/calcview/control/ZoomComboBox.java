/*
 * Editable combo box holding the zoom percentage. setEditor always installs a ZoomEditor tied to
 * this box, whose text field holds the zoom text. On Enter the typed value is accepted only from
 * 10 to 400 percent; otherwise a warning is shown and the field reverts to the last committed
 * value held in selectedItemReminder. As a CalcPropertyListener it copies the active sheet's zoom
 * from the window's BookView into the box. The package-level static accessors let ZoomEditor and
 * ZoomTextField read and write that reminder and find the frame.
 */
package com.tf.calcview.control;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ApplicationContext;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.view.BookView;
import com.tf.common.control.CommonOptionPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * 이 클래스는 워크시트의 확대/축소를 나타내는 ComboBox 를 담당한다.
 */
public class ZoomComboBox extends SilentComboBox 
                          implements CalcPropertyListener
{
  public static final String NAME = "ZoomComboBox";

  /**
   * Assigned in initialize from the editor's component. getZoomText and setZoomText depend on it.
   */
  JTextField textField = null;
  /**
   * "#%" multiplies by 100 and prints a whole number, so 1.25f becomes "125%".
   */
  private DecimalFormat percentFormat = new DecimalFormat("#%");

  public static final String[] ZOOM_LEVELS = 
                  { "200%", "150%", "125%", "100%", "75%", "50%", "25%" };

  public ZoomComboBox() {
    super(ZOOM_LEVELS);
    initialize();
  }
  
  public void setZoomText(String zoomText) {
    textField.setText(zoomText);
  }

  public String getZoomText() {
    return textField.getText();
  }

  /**
   * Installs a ZoomEditor; the given editor is ignored.
   *
   * @param anEditor the requested editor
   * @see javax.swing.JComboBox#setEditor
   */
  public void setEditor(ComboBoxEditor anEditor) {
    // The argument is replaced, so every editor installed here is a new ZoomEditor. This box's
    // action listener moves from the old editor to the new one before the "editor" property change
    // fires.
    ComboBoxEditor oldEditor = editor;
    anEditor = new ZoomEditor(this);

    if (editor != null) {
      editor.removeActionListener(this);
    }
    editor = anEditor;
    if (editor != null) {
      editor.addActionListener(this);
    }
    firePropertyChange("editor", oldEditor, editor);
  }



  public void initialize() {
    setName(NAME);
    setEditable(true);

    // The cast relies on the ZoomEditor installed by setEditor, whose component is a
    // ZoomTextField.
    textField = (JTextField)this.getEditor().getEditorComponent();
    
    setSelectedItem("100%");
  }

  /**
   * Processes key event.<br>
   * If an user press enter key in Field, sets Zoom Level.
   *
   * @param  e  key event
   */
  public void processKeyEvent(KeyEvent e) {
    // '%' becomes a space, then the text is trimmed, parsed and truncated. For example, "75.9%"
    // gives 75, which is shown as "75%" and stored as the new reminder.
    if (e.getKeyChar() == '\n') {
      // This is the last committed value, read before parsing so that both failure paths can
      // restore it.
      String oldZL = (String)selectedItemReminder;
      try {
        int newZL = (Double.valueOf(getZoomText().replace(
                                          '%', ' ').trim())).intValue();
        if ((newZL >= 10) && (newZL <= 400)) {
          String selectedNewZoom = newZL + "%";
          setZoomText(selectedNewZoom);
          this.selectedItemReminder = selectedNewZoom;
        }
        else {
          // Out of range, for example 5 or 500: a warning dialog is shown over the enclosing
          // frame, then the old text and reminder come back.
          String msg = CalcViewMessages.getString("ID_MSG_NUMBER_BETWEEN_10AND400");
          ApplicationContext app = ActiveWindowTracker.currentApplication();
          CommonOptionPane.showMessageDialog(getParentFrame(),
                    msg,
                    app.getName(), 
                    JOptionPane.WARNING_MESSAGE);
          setZoomText(oldZL);
          this.selectedItemReminder = oldZL;
        }
      } catch (NumberFormatException fe) {
        // Text that does not parse reverts silently, without a dialog.
        setZoomText(oldZL);
        this.selectedItemReminder = oldZL;
      }
    }
  }

  /**
   * Returns the current selected zoom value as float type.
   *
   * @return  Returns the current selected zoom value as float type.
   */
  public final float getZoom() throws NumberFormatException {
    // Example: "150%" gives 150, then 1.5f. Any fraction is dropped, and text that does not parse
    // throws NumberFormatException to the caller.
    int zoomInt = (Double.valueOf(getZoomText().replace('%',' ').trim())).intValue();
    return (float)(zoomInt * 0.01);
  }
  
  /**
   * Set a zoom value.
   * 
   * @param zoom the zoom value to be selected
   */
  public final void setZoom(float zoom){
    // Example: 0.75f is formatted as "75%" and selected through the model. The string need not be
    // one of ZOOM_LEVELS.
    String zoomStr = percentFormat.format(zoom);
    ComboBoxModel model = getModel();
    model.setSelectedItem(zoomStr);
  }

  /**
   * Get Parent frame which has ZoomField
   * @return  Parent frame containing  ZoomField
   */
  private JFrame getParentFrame() {
    Component parent = this.getParent();
    // Walks up the parent chain until it reaches a JFrame.
    while (!(parent instanceof JFrame)) {
      parent = parent.getParent();
    }
    return (JFrame)parent;
  }

  private String getLastValidItem() {
    return (String)selectedItemReminder;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    String property = evt.getPropertyName();
    // Re-syncs when the active view changes or a "zoom" property is reported.
    if ( CalcViewUtil.isActiveProperty(property) || property == "zoom")  {
      applyBookZoom();
    }
  }

  private void applyBookZoom() {
    // The box keeps its current text unless it sits in a CalcWindow whose BookView exists and has
    // a non-null getBook2.
    Container top = getTopLevelAncestor();
    if (!(top instanceof CalcWindow)) {
      return;
    }
    CalcWindow window = (CalcWindow) top;
    BookView view = window.getBookView();
    if (view == null) {
      return;
    }
    if (view.getBook2() == null) {
      return;
    }
    float zoom = view.getActiveSheet().getZoom();
    this.setZoom(zoom);
  }
  
  // access methods
  /* package */final static String getLastValidItemOf(ZoomComboBox zoomcombo) {
    return zoomcombo.getLastValidItem();
  }

  /* package */final static Object getSelectedItemReminder(ZoomComboBox zoomcombo) {
    return zoomcombo.selectedItemReminder;
  }

  /* package */final static JFrame getParentFrameOf(ZoomComboBox zoomcombo) {
    return zoomcombo.getParentFrame();
  }

  /* package */final static Object setSelectedItemReminder(ZoomComboBox zoomcombo, Object newValue) {
    zoomcombo.selectedItemReminder = newValue;
    return newValue;
  }

  /* package */final static Object storeSelectedItemReminder(ZoomComboBox zoomcombo, Object value) {
    zoomcombo.selectedItemReminder = value;
    return value;
  }

/* package */ final static Object restoreSelectedItemReminder(ZoomComboBox zoomcombo, Object value) {
    zoomcombo.selectedItemReminder = value;
    return value;
  }
  
}
