/*
 * Action that calls spreadToHorVerHome on the SelectionManipulation kept in the event source's
 * "SelectionManipulationImpl" client property. It does nothing when that property is absent or of
 * another type.
 */
package com.tf.calcview.action;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.SelectionManipulation;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class CVSpreadDownChunk extends CalcAction {
  /**
   * @param id ID of this action.
   */
  public CVSpreadDownChunk(String id) {
    // An empty prerequisite array is passed here, unlike the NotLockedState used by the sibling
    // actions, so no observable state is given to CalcAction.
    super(id,new ObservableState[]{});
  }
  public void actionPerformed(ActionEvent e) {
    JComponent view = (JComponent)e.getSource();
    Object manipulation = view.getClientProperty("SelectionManipulationImpl");
    if(manipulation!=null && manipulation instanceof SelectionManipulation){
      SelectionManipulation selManip = (SelectionManipulation)manipulation;
      selManip.spreadToHorVerHome();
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
