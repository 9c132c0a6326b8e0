/*
 * Handles the margin tab's print preview button. If all pages validate, it saves the settings,
 * closes the dialog and switches the host into preview mode; otherwise the dialog stays open.
 */
package com.tf.calcview.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewButtonListener implements ActionListener {

	private final PageMarginController owner;

	PreviewButtonListener(PageMarginController owner) {
        this.owner = owner;
    }

	public void actionPerformed(ActionEvent e) {

        PageSetupDialog pageSetupDialog = PageMarginController.getDialog(owner);
        if (!pageSetupDialog.validatePages()) {
            return;
        }

        pageSetupDialog.applyChanges();
        pageSetupDialog.dispose();

        pageSetupDialog.getHost().setPreviewMode(true);
    }

}
