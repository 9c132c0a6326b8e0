/*
 * Menu item bound to an ActionToolBar. For an attached action it takes its property listener from
 * ActionToolBar.createPopupListener, and falls back to CommonMenuItem's own listener on null.
 */
package com.tf.calcview.control;

import com.tf.common.control.CommonMenuItem;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

class OwnerMenuItem extends CommonMenuItem {
  
  private final ActionToolBar owner;
  
  OwnerMenuItem(ActionToolBar owner, String text, Icon icon) {
    super(text, icon);
    this.owner = owner;
  }
  
  protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
    PropertyChangeListener pcl = ActionToolBar.createPopupListener(owner, this);
    if (pcl == null) {
      pcl = super.createActionPropertyChangeListener(a);
    }
    return pcl;
  }

}
