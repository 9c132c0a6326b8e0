package com.tf.calcview.control.text;

import javax.swing.JEditorPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * @excluded
 * 
 * CustomEditorKit에서 설치되는 caret listener. 편집기가 표시 중이고 내용이 있을 때만 이벤트를 전달한다.
 */
class GuardedCaretListener implements CaretListener {

	private CaretListener delegate;
	private JEditorPane editor;
	private final CustomEditorKit kit;

	public GuardedCaretListener(CustomEditorKit kit, JEditorPane editor, CaretListener delegate) {
		this.kit = kit;
		this.editor = editor;
		this.delegate = delegate;
	}

	/**
	 * {@inheritDoc}
	 */
	public void caretUpdate(CaretEvent e) {
		// Caret events are dropped while the editor is off screen or empty, so the delegate sees
		// only events for shown, non-empty text.
		if (!editor.isShowing()) {
			return;
		}
		if (editor.getText().length() == 0) {
			return;
		} // otherwise
		delegate.caretUpdate(e);
	}
}
