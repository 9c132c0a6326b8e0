/*
 * Changes the font family of newly inserted text when the font at the insertion point cannot draw
 * all of it. insertUpdate asks findFallbackFamily for a family. That family comes from the nearest
 * earlier character element whose different font can draw the text, or else from the input
 * locale's default family. The attribute change is queued on the event thread as an
 * InsertAttributesTask. Removals and attribute changes are ignored.
 */
package com.tf.calcview.control.text;

import com.tf.common.font.FontLocales;

import java.awt.Font;
import java.awt.im.InputContext;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

/**
 * @excluded
 * 
 * 입력된 문자를 입력 위치의 font가 모두 표시하지 못하면, 문서 앞쪽의 character element들을 거슬러 올라가며
 * 입력된 문자를 모두 표시할 수 있는 font를 찾아 그 font family로 attributes를 교체한다. 문서 처음까지 찾지 못하면
 * 입력 locale로부터 지정된 font family를 사용한다.
 */
public class FontFallbackListener implements DocumentListener {

	private EditorTextPane editor;
	private CalcStyledDocument document;

	FontFallbackListener(EditorTextPane editor) {
		this.editor = editor;
		this.document = (CalcStyledDocument) editor.getStyledDocument();
	}

	/**
	 * {@inheritDoc}
	 */
	public void insertUpdate(DocumentEvent event) {
		// Nothing happens unless the editor has font fixing turned on.
		if (!editor.isFontFixApplied()) {
			return;
		}

		try {
			int offset = event.getOffset();
			int length = event.getLength();
			String value = document.getText(offset, length);
			Element paragraph = document.getCharacterElement(offset);
			AttributeSet attributes = paragraph.getAttributes();
			Font font = document.getFont(attributes);
			String family = findFallbackFamily(value, document, offset, editor.getInputContext());
			// 현재 font로 표시 가능하므로 변경할 필요 없음
			if (family == null) {
				return;
			}
			// Starts from a copy of the character element's attributes so that only the family
			// changes.
			SimpleAttributeSet newAttributes = new SimpleAttributeSet(attributes);
			TextStyles.setFontFamily(newAttributes, family);
			int offs = event.getOffset();
			int len = event.getLength();

			// The change is deferred because a DocumentListener may not mutate the document during
			// its own notification.
			SwingUtilities.invokeLater(new InsertAttributesTask(this, offs, len, newAttributes));
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeUpdate(DocumentEvent event) {
		// do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	public void changedUpdate(DocumentEvent event) {
		// do nothing
	}

	static String findFallbackFamily(String value, StyledDocument document, int offset, InputContext inputContext) {
		Element element = document.getCharacterElement(offset);
		AttributeSet paraAttributes = element.getAttributes();
		Font font = document.getFont(paraAttributes);
		boolean isCleared = font.canDisplayUpTo(value) == -1 ? true : false;
		if (isCleared) { // caret 위치의 font로 모두 표시 가능
			return null;
		} else {
			String family = font.getFamily();
			// Walks backwards one offset at a time. Offsets still inside the original element are
			// skipped, and fonts equal to the failing one are not retested. Example: for text
			// inserted at 10 in element [8,12), offsets 9 and 8 are skipped, and the element
			// holding offset 7 is tested next.
			while (!isCleared && offset >= 0) {
				offset--;
				Element currentParagraph = document.getCharacterElement(offset);
				if (element == currentParagraph) {
					continue;
				}
				AttributeSet current = currentParagraph.getAttributes();
				Font currentFont = document.getFont(current);
				if (!currentFont.equals(font)) {
					isCleared = currentFont.canDisplayUpTo(value) == -1 ? true : false;
					family = currentFont.getFamily();
				}
			}
			if (!isCleared) {
				// No earlier font can draw the text, so the locale's default family is used.
				family = FontLocales.getDefaultFamily(inputContext.getLocale());
			}
			return family;
		}
	}

	static CalcStyledDocument getDocument(FontFallbackListener fontFallbackListener) {
		return fontFallbackListener.document;
	}
}
