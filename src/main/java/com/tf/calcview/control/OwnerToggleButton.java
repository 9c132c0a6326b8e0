/*
 * Toggle button bound to an ActionToolBar. For an attached action it takes its property listener
 * from ActionToolBar.createButtonListener, and falls back to CommonToggleButton's default when
 * that helper returns null.
 */
package com.tf.calcview.control;

import com.tf.common.control.CommonToggleButton;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

class OwnerToggleButton extends CommonToggleButton {
  
  private final ActionToolBar owner;
  
  OwnerToggleButton(ActionToolBar owner, String text, Icon icon) {
    super(text, icon);
    this.owner = owner;
  }
  
  protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
    PropertyChangeListener listener = ActionToolBar.createButtonListener(owner, this);
    if (listener == null)
      listener = super.createActionPropertyChangeListener(a);
    return listener;
  }
  
}
