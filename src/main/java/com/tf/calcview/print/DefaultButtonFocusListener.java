/*
 * Focus listener tied to a PrintPreviewPanel; it looks up the panel's root pane on each focus
 * event instead of storing it.
 */
package com.tf.calcview.print;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JRootPane;

// makes the focused button the default button of the root pane
class DefaultButtonFocusListener extends FocusAdapter {

	private final PrintPreviewPanel owner;

	DefaultButtonFocusListener(PrintPreviewPanel owner) {
		super();
		this.owner = owner;
	}

	public void focusGained(FocusEvent event) {
		Object object = event.getSource();
		// Focus gained by a component other than a JButton is ignored, so the current default
		// button stays in place.
		if (object instanceof JButton) {
			JButton focusOwnerButton = (JButton)object;
			JRootPane rootPane = owner.getRootPane();
			// getRootPane returns null while the panel is not in a window, and then nothing
			// changes.
			if (rootPane != null) {
				rootPane.setDefaultButton(focusOwnerButton);
			}
		}
	}
};
