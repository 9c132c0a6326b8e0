/*
 * Action that calls spreadPageDown on the SelectionManipulation stored in the event source's
 * "SelectionManipulationImpl" client property. It is gated only by NotLockedState and has no
 * effect when no such object is stored.
 */
package com.tf.calcview.action;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.SelectionManipulation;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class CVSpreadUpChunk extends CalcAction {
  /**
   * @param id The ID of this action.
   */
  public CVSpreadUpChunk(String id) {
    super(id, new ObservableState[] { NotLockedState.INSTANCE });
  }
  public void actionPerformed(ActionEvent e) {
    // The unchecked cast requires the event source to be a JComponent.
    JComponent view = (JComponent)e.getSource();
    Object manipulation = view.getClientProperty("SelectionManipulationImpl");
    // A missing property, or one holding another type, skips the call and leaves the action
    // without effect.
    if(manipulation!=null && manipulation instanceof SelectionManipulation){
      SelectionManipulation selManip = (SelectionManipulation)manipulation;
      selManip.spreadPageDown();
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
