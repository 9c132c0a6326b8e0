package com.tf.calcview.action;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SheetView2;
import com.tf.calcview.view.SelectionManipulation;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class CVSpreadPageUp extends CalcAction {
  /**
   * @param id ID of this action.
   */
  public CVSpreadPageUp(String id) {
    super(id, new ObservableState[] { NotLockedState.INSTANCE });
  }

  /**
   * The source must be a BookView whose active sheet view is a SheetView2, or a ClassCastException
   * is thrown. That sheet view's getRange() result is passed to selectRange.
   */
  public void actionPerformed(ActionEvent e) {
    JComponent view = (JComponent) e.getSource();
    Object manipulation = view.getClientProperty("SelectionManipulationImpl");
    if (manipulation != null && manipulation instanceof SelectionManipulation) {
      SelectionManipulation selManip = (SelectionManipulation) manipulation;
      SheetView2 sheetView = (SheetView2) ((BookView) view).getActiveSheetView();
      selManip.selectRange(sheetView.getRange());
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
