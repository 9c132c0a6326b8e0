package com.tf.calcview.dlgs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens to window openings, requesting the focus on the
 * currently selected zoom size.
 */
class ListFocusOnOpenListener extends WindowAdapter {

    /** The owning dialog. */
    private final ZoomDialog owner;

    ListFocusOnOpenListener(ZoomDialog _owner) {
        owner = _owner;
    }

    /**
     * Requests the focus on the radio button of the current zoom index.
     * @see java.awt.event.WindowAdapter#windowOpened(WindowEvent)
     */
    public void windowOpened(WindowEvent e) {
    	// The index from getZoomIndex must lie within radioButtons, or opening the window throws
    	// ArrayIndexOutOfBoundsException.
    	owner.radioButtons[ZoomDialog.getZoomIndex(owner)].requestFocus();
    }
}
