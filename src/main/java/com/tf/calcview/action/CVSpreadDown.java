/*
 * Action that takes the SelectionManipulation stored under the "SelectionManipulationImpl" client
 * property of the event source and calls its spreadUp method. NotLockedState is its sole
 * prerequisite.
 */
package com.tf.calcview.action;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.SelectionManipulation;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class CVSpreadDown extends CalcAction {
  /**
   * @param id ID of this action.
   */
  public CVSpreadDown(String id) {
    super(id, new ObservableState[] { NotLockedState.INSTANCE });
  }

  public void actionPerformed(ActionEvent e) {
    JComponent view = (JComponent)e.getSource();
    Object manipulation = view.getClientProperty("SelectionManipulationImpl");
    // Both null and a value of another type fall through this test, leaving the action with no
    // effect.
    if(manipulation!=null && manipulation instanceof SelectionManipulation){
      ((SelectionManipulation)manipulation).spreadUp();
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
