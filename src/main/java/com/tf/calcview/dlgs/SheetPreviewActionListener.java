package com.tf.calcview.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to print preview activations.
 */
class SheetPreviewActionListener implements ActionListener {

    /** The owner. */
    private final SheetPageSetupPanel owner;

    SheetPreviewActionListener(SheetPageSetupPanel _owner) {
        owner = _owner;
    }

    /**
     * Applies the settings, closes the dialog and starts the preview mode.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent _event) {
        // Invalid input leaves the dialog open, and nothing is applied.
        if (SheetPageSetupPanel.dialogOf(owner).validatePages() == false)
            return;

        SheetPageSetupPanel.dialogOf(owner).applyChanges();
        SheetPageSetupPanel.dialogOf(owner).dispose();
        // getDialog returns the same dialog as dialogOf; the object stays usable after dispose, so
        // its host is still reachable.
        owner.getDialog().getHost().setPreviewMode(true);
    }
}
