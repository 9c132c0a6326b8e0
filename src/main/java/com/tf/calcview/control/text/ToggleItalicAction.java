/*
 * Flips italic for the editor according to its current input attributes.
 */
package com.tf.calcview.control.text;

import java.awt.event.ActionEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.TextAction;

class ToggleItalicAction extends TextAction {

	ToggleItalicAction(String name) {
		super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent ev) {
		EditorTextPane editor = (EditorTextPane) getTextComponent(ev);
		// The caret's input attributes decide which way to toggle.
		AttributeSet attr = editor.getInputAttributes();
		boolean isEbabled = TextStyles.isItalic(attr);
		SimpleAttributeSet newAttrs = new SimpleAttributeSet();
		TextStyles.setItalic(newAttrs, !isEbabled);
		// Merging with replace false keeps every other attribute, such as bold.
		editor.setCharacterAttributes(newAttrs, false);
	}
}
