/*
 * ComboBoxEditor for ZoomComboBox, backed by a ZoomTextField. getItem returns the raw text and
 * setItem shows the item's toString, or an empty field for null. Gaining focus selects all the
 * text. Losing focus throws away unsubmitted typing by restoring the owner's last valid item.
 * Action listeners are registered on the text field itself, so the combo box hears Enter from it.
 */
package com.tf.calcview.control;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/**
 * ComboBox 의 확대/축소 editor
 */

class ZoomEditor implements ComboBoxEditor, FocusListener, Serializable {
  protected JTextField textField;

  private final ZoomComboBox owner;

  /** Creates new ZoomEditor */
  public ZoomEditor(ZoomComboBox owner) {
    this.owner = owner;
    // Four columns, enough for values such as "400%".
    textField = new ZoomTextField(this, "", 4);
    textField.addFocusListener(this);
  }

  public Component getEditorComponent() {
    return textField;
  }

  public void setItem(Object anObject) {
    if (anObject != null) {
      textField.setText(anObject.toString());
    } else {
      textField.setText("");
    }
  }

  public Object getItem() {
    return textField.getText();
  }

  public void selectAll() {
    textField.selectAll();
    textField.requestFocus();
  }

  public void focusGained(FocusEvent e) {
    textField.selectAll();
  }

  public void focusLost(FocusEvent e) {
    setItem(ZoomComboBox.getLastValidItemOf(owner));
  }

  public void addActionListener(ActionListener l) {
    textField.addActionListener(l);
  }

  public void removeActionListener(ActionListener l) {
    textField.removeActionListener(l);
  }

  static ZoomComboBox getOwner(ZoomEditor editor) {
    return editor.owner;
  }

}
