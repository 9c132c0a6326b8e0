package com.tf.calcview.dlgs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens to window openings, revalidating the dialog.
 */
class RevalidateOnOpenListener extends WindowAdapter {

    /** The owning dialog. */
    private final ZoomDialog owner;

    RevalidateOnOpenListener(ZoomDialog _owner) {
        owner = _owner;
    }

    /**
     * Revalidates the entire dialog.
     * @see java.awt.event.WindowAdapter#windowOpened(WindowEvent)
     */
    public void windowOpened(WindowEvent e) {
        // Invalidating first makes validate lay out the dialog again even if it was already
        // considered valid.
        owner.invalidate();
        owner.validate();
    }
}
