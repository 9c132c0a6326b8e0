/*
 * Action that, when fired from a component carrying a SelectionManipulation under the client
 * property "SelectionManipulationImpl", calls its spreadUpChunk method and otherwise does nothing.
 * NotLockedState is the single prerequisite passed to CalcAction.
 */
package com.tf.calcview.action;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.SelectionManipulation;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class CVSelectAllAction extends CalcAction {
  
  public CVSelectAllAction(String id) {
    super(id, new ObservableState[] { NotLockedState.INSTANCE });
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
    JComponent view = (JComponent)e.getSource();
    Object manipulation = view.getClientProperty("SelectionManipulationImpl");
    // instanceof is already false for null, so a missing property and a value of another type both
    // leave the action with no effect.
    if(manipulation!=null && manipulation instanceof SelectionManipulation){
      SelectionManipulation selManip = (SelectionManipulation)manipulation;
      selManip.spreadUpChunk();
    }
  }
}
