/*
 * Button bound to an ActionToolBar. When an action is attached, it asks
 * ActionToolBar.createMenuListener for the property listener and uses JButton's default listener
 * when that returns null.
 */
package com.tf.calcview.control;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

class OwnerButton extends JButton {
  
  private final ActionToolBar owner;
  
  OwnerButton(ActionToolBar owner, String text, Icon icon) {
    super(text, icon);
    this.owner = owner;
  }
  
  protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
    PropertyChangeListener pcl = ActionToolBar.createMenuListener(owner, this);
    if (pcl == null) {
      pcl = super.createActionPropertyChangeListener(a);
    }
    return pcl;
  }

}
