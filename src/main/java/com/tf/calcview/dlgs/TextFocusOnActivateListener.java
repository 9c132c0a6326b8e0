package com.tf.calcview.dlgs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens to window activations, focusing the find field and selecting its text.
 */
class TextFocusOnActivateListener extends WindowAdapter {

    /** The owning dialog. */
    private final FindDialog dialog;

    TextFocusOnActivateListener(FindDialog _dialog) {
        dialog = _dialog;
    }

    /**
     * @see java.awt.event.WindowAdapter#windowActivated(WindowEvent)
     */
    public void windowActivated(WindowEvent e) {
        dialog.findTextField.requestFocus();
        // Existing text is selected so typing replaces it; an empty field only receives focus.
        if (dialog.findTextField.getText().length () > 0) {
            dialog.findTextField.selectAll();
        }
    }
    
    /**
     * Closing the window goes through the dialog's own close handling.
     */
    public void windowClosing(WindowEvent e) {
        dialog.onClose();
    }
}
