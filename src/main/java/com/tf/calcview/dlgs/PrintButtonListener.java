/*
 * Handles the margin tab's print button. When all pages validate, it saves the settings, hides and
 * disposes the dialog, then runs the shared print action with a null event; otherwise the dialog
 * stays open.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.action.CVPrintAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener {

	private final PageMarginController owner;

	PrintButtonListener(PageMarginController owner) {
        this.owner = owner;
    }

	public void actionPerformed(ActionEvent e) {
        PageSetupDialog pageSetupDialog = PageMarginController.getDialog(owner);
        if (!pageSetupDialog.validatePages()) {
            return;
        }

        pageSetupDialog.applyChanges();
        pageSetupDialog.setVisible(
            false);
        pageSetupDialog.dispose();

        // call print action
        CVPrintAction.PRINT_ACTION.actionPerformed(null);
    }

}
