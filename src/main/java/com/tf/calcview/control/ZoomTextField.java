/*
 * Text field inside ZoomEditor. On Enter it parses the text, and if the value is 10 to 400 it
 * shows it as a whole percentage, stores it as the owner's reminder, and only then hands the key
 * to JTextField. An out-of-range value brings up a warning and unparseable text reverts silently;
 * in both cases the old value is restored and the Enter key is not passed on. Other keys are
 * processed normally. Borders are ignored under the "Windows" look and feel.
 */
package com.tf.calcview.control;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ApplicationContext;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.common.control.CommonOptionPane;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

class ZoomTextField extends JTextField {

  private final ZoomEditor editor;

  public ZoomTextField(ZoomEditor editor, String text, int columns) {
    super(text, columns);
    this.editor = editor;
  }

  public void setBorder(Border border) {
    if (!(UIManager.getLookAndFeel().getName().equals("Windows"))) {
      super.setBorder(border);
    }   
  }

  public void processKeyEvent(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      // The previous committed value is read before parsing, so both failure paths can restore it.
      String oldZL = (String)ZoomComboBox.getSelectedItemReminder(ZoomEditor.getOwner(editor) );
      try {
        // Example: "250 %" gives 250 and becomes "250%". "5" shows the warning.
        int newZL = (Double.valueOf(getText().
                          replace('%', ' ').trim())).intValue();
        if ((newZL >= 10) && (newZL <= 400)) {
          String selectedNewZoom = newZL + "%";
          setText(selectedNewZoom);
          ZoomComboBox.storeSelectedItemReminder(ZoomEditor.getOwner(editor), selectedNewZoom);
          // Passing Enter on only here means the field's own Enter handling runs for accepted
          // values alone.
          super.processKeyEvent(e);
        }
        else {
          String msg = CalcViewMessages.getString("ID_MSG_NUMBER_BETWEEN_10AND400");
          ApplicationContext app = ActiveWindowTracker.currentApplication();
          CommonOptionPane.showMessageDialog(ZoomComboBox.getParentFrameOf(ZoomEditor.getOwner(editor)),
                    msg,
                    app.getName(), 
                    JOptionPane.WARNING_MESSAGE);
          setText(oldZL);
          ZoomComboBox.setSelectedItemReminder(ZoomEditor.getOwner(editor), oldZL);
        }
      } catch (NumberFormatException fe) {
        setText(oldZL);
        ZoomComboBox.restoreSelectedItemReminder(ZoomEditor.getOwner(editor), oldZL);
      }
    }
    else {
      super.processKeyEvent(e);
    }
  }

}
