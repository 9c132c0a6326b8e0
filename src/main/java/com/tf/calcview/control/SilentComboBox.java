/*
 * Combo box that can change its selection without notifying listeners. selectSilently raises a
 * flag around setSelectedItem, and while the flag is set fireActionEvent returns early, so no
 * action event is sent.
 */
package com.tf.calcview.control;

import com.tf.common.control.TFComboBox;

import java.util.Vector;

import javax.swing.ComboBoxModel;

public class SilentComboBox extends TFComboBox {
  private boolean suppressEvents = false;
  
  public SilentComboBox() {
    super();
  }
  
  public SilentComboBox(ComboBoxModel aModel) {
    super(aModel);
  }
  
  public SilentComboBox(final Object[] items) { 
    super(items);
  }
  
  public SilentComboBox(Vector items) {
    super(items);
  }

  protected void fireActionEvent() {
    if (suppressEvents) {
      return;
    }
    super.fireActionEvent();
  }
  
  public void selectSilently(Object item) {
    suppressEvents = true;
    setSelectedItem(item);
    suppressEvents = false;
  }

}
