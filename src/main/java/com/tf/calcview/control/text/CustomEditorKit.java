/*
 * Editor kit that creates CalcStyledDocument documents, draws with one shared PlainViewFactory,
 * and wraps caret listeners so they fire only while the pane is showing text.
 */
package com.tf.calcview.control.text;

import javax.swing.JEditorPane;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

public class CustomEditorKit extends StyledEditorKit {

	/**
	 * The field is static, so one factory serves every kit instance.
	 */
	private static PlainViewFactory VIEW_FACTORY = new PlainViewFactory();

	/**
	 * {@inheritDoc}
	 */
	public ViewFactory getViewFactory() {
		return VIEW_FACTORY;
	}

	/**
	 * {@inheritDoc}
	 */
	public Document createDefaultDocument() {
		return new CalcStyledDocument();
	}

	/**
	 * {@inheritDoc}
	 */
	public void install(JEditorPane c) {
		super.install(c);
		// 기존 caret listener들을 GuardedCaretListener로 감싸서 다시 등록한다.
		CaretListener[] caretListeners = c.getCaretListeners();
		// Only listeners present at install time are wrapped; listeners added later are not.
		for (int i = 0; i < caretListeners.length; i++) {
			CaretListener listener = caretListeners[i];
			c.removeCaretListener(listener);
			c.addCaretListener(new GuardedCaretListener(CustomEditorKit.this, c, listener));
		}
	}
}
