/*
 * Refreshes the editor pane's caret visibility whenever the pane gains or loses focus.
 */
package com.tf.calcview.control.text;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ComponentFocusListener implements FocusListener {

	private final EditorTextPane component;

	ComponentFocusListener(EditorTextPane component) {
		this.component = component;
	}

	/**
	 * {@inheritDoc}
	 */
	public void focusGained(FocusEvent e) {
		component.updateCaretVisibility();
	}

	/**
	 * {@inheritDoc}
	 */
	public void focusLost(FocusEvent e) {
		// This is the same call as on focus gain, because the pane works out visibility from its
		// own state.
		component.updateCaretVisibility();
	}
}
