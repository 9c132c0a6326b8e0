/*
 * Gives a text field one selectable plain view, whatever its settings.
 */
package com.tf.calcview.control.text;

import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Element;
import javax.swing.text.View;

class EditorTextFieldUI extends BasicTextFieldUI {
	public View create(Element elem) {
		return new SelectablePlainView(elem);
	}
}
