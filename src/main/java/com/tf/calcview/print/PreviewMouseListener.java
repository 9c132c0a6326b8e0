/*
 * Forwards presses on the preview page to the owning panel, which switches between fitted and
 * actual-size layout whenever the left button is among the pressed buttons.
 */
package com.tf.calcview.print;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Preview mouse listener.
 * Makes toggling preview mode possible.
 */
class PreviewMouseListener extends MouseAdapter {
	private final PrintPreviewPanel owner;

	PreviewMouseListener(final PrintPreviewPanel owner){
		this.owner = owner;
	}

	public void mousePressed(MouseEvent e) {
		if(((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)){
			PrintPreviewPanel.toggleFitFor(owner);
		}
	}
}
