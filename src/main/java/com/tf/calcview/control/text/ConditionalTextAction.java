/*
 * Runs the shared insert-break action, or, while the editor is suppressed, only notifies the
 * editor's action listeners.
 */
package com.tf.calcview.control.text;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

class ConditionalTextAction extends TextAction {

	ConditionalTextAction(String name) {
		super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		// The cast fails for any source that is not an EditorTextPane.
		EditorTextPane c = (EditorTextPane) getTextComponent(e);
		if (c.isSuppressed()) {
			c.notifyActionListeners(e);
		} else {
			EditorTextPane.insertBreakAction.actionPerformed(e);
		}
		return;
	}

}
