/*
 * Flips underline for the editor according to its current input attributes.
 */
package com.tf.calcview.control.text;

import java.awt.event.ActionEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.TextAction;

class ToggleUnderlineAction extends TextAction {

	ToggleUnderlineAction(String name) {
		super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent ev) {
		EditorTextPane editor = (EditorTextPane) getTextComponent(ev);
		AttributeSet attr = editor.getInputAttributes();
		// Underline is stored as a byte, and only 1 counts as on, so any other value toggles to 1.
		boolean isEnabled = TextStyles.getUnderline(attr) == 1;
		SimpleAttributeSet newAttrs = new SimpleAttributeSet();
		TextStyles.setUnderline(newAttrs, (byte) (isEnabled ? 0 : 1));
		// The change is merged rather than replaced, so other attributes stay.
		editor.setCharacterAttributes(newAttrs, false);
	}
}
