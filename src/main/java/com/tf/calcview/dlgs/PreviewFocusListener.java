package com.tf.calcview.dlgs;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Clears the margin highlight of the preview when a non-spin control gains focus.
 */
class PreviewFocusListener implements FocusListener {

	private final PageMarginController owner;

	PreviewFocusListener(PageMarginController owner) {
        this.owner = owner;
    }

	@Override
    public void focusGained(FocusEvent e) {
        // -1 clears the highlight, so no margin edge stays marked once focus leaves the spins.
        owner.preview.setHighlight(-1);
    }

	@Override
    public void focusLost(FocusEvent e) {
    }

}
