package com.tf.calcview.dlgs;

import java.awt.Point;

import javax.swing.JViewport;

/**
 * Task that resets the viewport coordinates after a later initialization.
 * @see TextWizardDialog#updatePreview()
 */
class ViewportResetTask implements Runnable {

    /** The viewport to reset. */
    private final JViewport viewport;

    /** The owner. */
    private final TextWizardDialog owner;

    ViewportResetTask(TextWizardDialog _owner, JViewport _vp) {
        owner = _owner;
        viewport = _vp;
    }

    /**
     * Resets the viewport coordinates.
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Runs later on the event queue, after the new preview text is laid out, so the scroll
        // back to the top-left corner holds.
        this.viewport.setViewPosition(new Point(0, 0));
    }
}
