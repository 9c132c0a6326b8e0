/*
 * Handles the page tab's print button. It validates the pages, applies the changes, hides and
 * disposes the dialog, turns preview mode off and starts printing.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.action.CVPrintAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to print activations.
 */
class PrintActionListener implements ActionListener {

    /** The owner. */
    private final PageSetupController owner;

    PrintActionListener(PageSetupController _owner) {
        owner = _owner;
    }

    /**
     * Applies the settings, closes the dialog and prints.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent _event) {
        // Invalid pages abort here, leaving the dialog open for correction.
        if (PageSetupController.dialogOf(owner).validatePages() == false)
            return;

        PageSetupController.dialogOf(owner).applyChanges();
        PageSetupController.dialogOf(owner).setVisible(false);
        PageSetupController.dialogOf(owner).dispose();

        // Preview mode is turned off before printing starts.
        PageSetupController.dialogOf(owner).getHost().setPreviewMode(false);
        CVPrintAction.PRINT_ACTION.actionPerformed(null);
    }
}
