package com.tf.calcview.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to print preview activations.
 */
class PrintPreviewActionListener implements ActionListener {

    /** The owner. */
    private final PageSetupController owner;

    PrintPreviewActionListener(PageSetupController _owner) {
        owner = _owner;
    }

    /**
     * Applies the settings, closes the dialog and starts the preview mode.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent _event) {
        // Invalid input leaves the dialog open with the bad field focused, and nothing is applied.
        if (PageSetupController.dialogOf(owner).validatePages() == false)
            return;

        PageSetupController.dialogOf(owner).applyChanges();
        PageSetupController.dialogOf(owner).dispose();
        // The dialog object stays usable after dispose, so the host can still be reached through
        // it.
        PageSetupController.dialogOf(owner).getHost().setPreviewMode(true);
    }
}
