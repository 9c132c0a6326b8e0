/*
 * Action registered as "ShiftTabAction" and shared through INSTANCE. It reads the
 * SelectionManipulation from the event source's "SelectionManipulationImpl" client property, but
 * decides the case from the active window's BookView: a single-cell selection on its active sheet
 * calls moveLeft, and any other selection calls spreadDownChunk. A source without a
 * SelectionManipulation makes the action a no-op.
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

public class CVShiftTabAction extends CalcAction {
  /**
   * Shared instance whose only prerequisite is NotLockedState.
   */
  public static final CVShiftTabAction INSTANCE = new CVShiftTabAction(new ObservableState[] { NotLockedState.INSTANCE });
  public static final String ACTION_NAME = "ShiftTabAction";
  protected CVShiftTabAction(ObservableState[] prerequisites) {
    super(ACTION_NAME, prerequisites);
  }
  public void actionPerformed(ActionEvent e) {
    JComponent view = (JComponent)e.getSource();
    Object manipulation = view.getClientProperty("SelectionManipulationImpl");
    if(manipulation!=null && manipulation instanceof SelectionManipulation){
      SelectionManipulation selManip = (SelectionManipulation)manipulation;
      // The selection tested here comes from the active window's BookView, not from the source
      // component that supplied selManip, and a window must be active or this dereference fails.
      BookView selectionView = ActiveWindowTracker.currentActiveWindow().getBookView();
      DocumentContext context = selectionView.getActiveSheet();
      // A single selected cell moves left. A larger selection moves the active cell left within
      // it (spreadDownChunk in SelectionManipulation's order).
      if (context.getSelection().isSingleCell(context)) {
        selManip.moveLeft();
      }
      else {
        ((SelectionManipulation)manipulation).spreadDownChunk();
      }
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
