/*
 * Action registered as "TabAction" and shared through INSTANCE. It returns at once unless the
 * event source holds a SelectionManipulation under "SelectionManipulationImpl". It then checks the
 * active window's BookView, calling moveRight when the active sheet has a single-cell selection
 * and spreadLeftChunk otherwise.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SelectionManipulation;
import com.tf.ccdoc.DocumentContext;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class CVTabAction extends CalcAction {
  /**
   * Shared instance whose only prerequisite is NotLockedState.
   */
  public static final CVTabAction INSTANCE = new CVTabAction(new ObservableState[] { NotLockedState.INSTANCE });
  public static final String ACTION_NAME = "TabAction";
  protected CVTabAction(ObservableState[] prerequisites) {
    super(ACTION_NAME, prerequisites);
  }
  public void actionPerformed(ActionEvent e) {
    JComponent view = (JComponent)e.getSource();
    Object manipulation = view.getClientProperty("SelectionManipulationImpl");
    if(manipulation==null || !(manipulation instanceof SelectionManipulation)){
      return;
    }
      
    SelectionManipulation selManip = (SelectionManipulation)manipulation;
    // The case is decided from the active window's view, not from the event source that supplied
    // selManip. currentActiveWindow must return a window, since its result is dereferenced
    // directly.
    BookView selectionView = ActiveWindowTracker.currentActiveWindow().getBookView();
    DocumentContext context = selectionView.getActiveSheet();

    // A single selected cell moves right. A larger selection moves the active cell right within
    // it (spreadLeftChunk in SelectionManipulation's order).
    if (context.getSelection().isSingleCell(context)) {
      selManip.moveRight();
    }
    else {
      selManip.spreadLeftChunk();
    }
  }

  protected String getIconName() {
    return null;
  }

  protected String getLongDescription() {
    return null;
  }

  protected String getToolTipText() {
    return null;
  }

}
