/*
 * Action registered as "ShiftEnterAction" and shared through INSTANCE. It ignores the event
 * source: it takes the active window's BookView, reads that view's SelectionManipulation from the
 * "SelectionManipulationImpl" client property, and branches on whether the active sheet's
 * selection is a single cell. Without a SelectionManipulation on that view, nothing happens.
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

public class CVShiftEnterAction extends CalcAction {
  /**
   * Shared instance whose only prerequisite is NotLockedState.
   */
  public static final CVShiftEnterAction INSTANCE = new CVShiftEnterAction(new ObservableState[] { NotLockedState.INSTANCE });
  public static final String ACTION_NAME = "ShiftEnterAction";
  /**
   * @param prerequisites observable states of this action
   */
  protected CVShiftEnterAction(ObservableState[] prerequisites) {
    super(ACTION_NAME, prerequisites);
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
  public void actionPerformed(ActionEvent e) {
    // Precondition: a window must be active, because the result of currentActiveWindow is
    // dereferenced without a null check.
    BookView view = ActiveWindowTracker.currentActiveWindow().getBookView();
    Object manipulation = view.getClientProperty("SelectionManipulationImpl");
    if(manipulation!=null && manipulation instanceof SelectionManipulation){
      SelectionManipulation selManip = (SelectionManipulation)manipulation;
      // The active sheet's DocumentContext is both the source of the selection and the argument
      // handed back to isSingleCell below.
      DocumentContext context = view.getActiveSheet();
      
      // A single selected cell moves the cursor up. Any larger selection moves the active cell up
      // within it (selectAll in SelectionManipulation's order).
      if (context.getSelection().isSingleCell(context)) {    
        selManip.moveUp();    
      }
      else {      
        ((SelectionManipulation) manipulation).selectAll();
      }
    }
  }
}
