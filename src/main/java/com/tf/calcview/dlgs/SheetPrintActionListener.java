/*
 * Handles the sheet tab's print button. It validates the pages, applies the changes, hides and
 * disposes the dialog, then starts the shared print action with a null event.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.action.CVPrintAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to print activations.
 */
class SheetPrintActionListener implements ActionListener {

    /** The owner. */
    private final SheetPageSetupPanel owner;

    SheetPrintActionListener(SheetPageSetupPanel _owner) {
        owner = _owner;
    }

    /**
     * Applies the settings, closes the dialog and prints.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent _event) {
        if (SheetPageSetupPanel.dialogOf(owner).validatePages() == false)
        	return;
		
        SheetPageSetupPanel.dialogOf(owner).applyChanges();
        SheetPageSetupPanel.dialogOf(owner).setVisible(false);
        SheetPageSetupPanel.dialogOf(owner).dispose();

        // Unlike the page tab's print listener, this one leaves the host's preview mode unchanged
        // before printing.
        CVPrintAction.PRINT_ACTION.actionPerformed(null);
    }
}
