/*
 * Flips bold for the editor according to its current input attributes.
 */
package com.tf.calcview.control.text;

import java.awt.event.ActionEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.TextAction;

class ToggleBoldAction extends TextAction {

	ToggleBoldAction(String name) {
		super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent ev) {
		EditorTextPane editor = (EditorTextPane) getTextComponent(ev);
		// The input attributes describe the style at the caret, so they decide the new state.
		AttributeSet attrs = editor.getInputAttributes();
		boolean isStrong = TextStyles.isBold(attrs);
		SimpleAttributeSet newAttrs = new SimpleAttributeSet();
		TextStyles.setBold(newAttrs, !isStrong);
		// Passing replace as false merges the change and leaves other attributes intact.
		editor.setCharacterAttributes(newAttrs, false);
	}
}
