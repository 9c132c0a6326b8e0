package com.tf.calcview.control.text;

import com.tf.common.util.PlatformUtil;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainView;

/**
 * A plain view that attempts to render a selection appropriately.
 */
class SelectablePlainView extends PlainView {

	public SelectablePlainView(Element elem) {
		super(elem);
	}

	/**
	 * Renders the given line, element by element.
	 * 
	 * @param line The line to draw.
	 * @param g The rendering surface to use.
	 * @param x The allocated region to render into
	 * @param y The allocated region to render into
	 */
	protected void drawLine(int line, Graphics g, int x, int y) {
		// Each child of the line is drawn after the previous one, starting at the x where that one
		// ended.
		Element lineElement = getElement().getElement(line);

		int offs = x;
		try {
			if (lineElement.isLeaf()) {
				x = renderElement(line, lineElement, g, offs, y);
			} else {
				for (int i = 0, n = lineElement.getElementCount(); i < n; i++) {
					Element e = lineElement.getElement(i);
					offs = x;
					x = renderElement(line, e, g, offs, y);
				}
			}
		} catch (BadLocationException ble) {
			// Rethrown unchecked because drawLine cannot declare BadLocationException.
			throw new IllegalStateException("Can't render line: " + line);
		}
	}

	// 조합 중인 텍스트는 반전해서 그리고, 그 외에는 선택 영역 경계에 따라 나누어 그린다.
	private int renderElement(int line, Element elem, Graphics g, int x, int y) throws BadLocationException {
		// The last element ends one past the document length, covering the implicit trailing
		// newline, so p1 is clamped. Example: length 5 and last element 0..6 give p1 = 5.
		int p0 = elem.getStartOffset();
		int p1 = elem.getEndOffset();
		int last = getDocument().getLength();
		p1 = Math.min(last, p1);

		int ly = y;
		int lx = x;
		int lineStart = p0;

		String text;

		JTextComponent component = (JTextComponent) getContainer();
		int selectStartOffset = component.getSelectionStart();
		int selectEndOffset = component.getSelectionEnd();

		// Composed text is painted inverted whatever the selection is.
		if (TextStyles.isComposedText(elem.getAttributes())) {

			// A black box as wide as the text is filled and the text drawn white on it. The box
			// runs from baseline + descent - height to baseline + descent. Example: baseline 20,
			// height 15, descent 3 fills y 8 to 23.
			if (PlatformUtil.isSolidComposedTextPainting()) {
				text = getDocument().getText(lineStart, p1 - lineStart);

				FontMetrics fm = g.getFontMetrics();

				int textWidth = fm.stringWidth(text);

				g.setColor(Color.BLACK);

				int descent = fm.getDescent();
				int height = fm.getHeight();
				g.fillRect(lx, ly + descent - height, textWidth, height);

				g.setColor(Color.WHITE);
				g.drawString(text, lx, ly);
				lx += textWidth;
			} else {
				// The text is drawn normally, then XOR-filled with white over its drawn width,
				// which inverts it. Paint mode is restored so later drawing is not XORed.
				int startx = lx;
				lx = drawUnselectedText(g, lx, ly, lineStart, p1);
				int width = lx - startx;

				g.setXORMode(Color.WHITE);

				FontMetrics fontMetrics = g.getFontMetrics();
				int descent = fontMetrics.getDescent();
				int height = fontMetrics.getHeight();
				g.fillRect(startx, ly + descent - height, width, height);

				g.setPaintMode();
			}
		} else {
			// Bounds are inclusive, and full containment is tested before the partial splits.
			// Every branch advances lx by the width it drew.
			if (selectStartOffset == selectEndOffset) { // no selection.
				lx = drawUnselectedText(g, lx, ly, lineStart, p1);
			} else if (lineStart >= selectStartOffset && lineStart <= selectEndOffset && p1 >= selectStartOffset
					&& p1 <= selectEndOffset) { // this element lies entirely within the selection.
				lx = drawSelectedText(g, lx, ly, lineStart, p1);
			} else if (selectStartOffset >= lineStart && selectStartOffset <= p1) {
				// has selection start offset
				if (selectEndOffset >= lineStart && selectEndOffset <= p1) {
					// has selection end offset
					lx = drawUnselectedText(g, lx, ly, lineStart, selectStartOffset); // before selectStartOffset, unselectedly.
					lx = drawSelectedText(g, lx, ly, selectStartOffset, selectEndOffset); // between selectStartOffset and selectEndOffset, selectedly.
					lx = drawUnselectedText(g, lx, ly, selectEndOffset, p1); // after selectEndOffset, unselectedly.
				} else { // only has selection start offset.
					lx = drawUnselectedText(g, lx, ly, lineStart, selectStartOffset); // before selectStartOffset, unselectedly.
					lx = drawSelectedText(g, lx, ly, selectStartOffset, p1); // after selectStartOffset, selectedly.
				}
			} else if (selectEndOffset >= lineStart && selectEndOffset <= p1) {
				// has selection end offset
				lx = drawSelectedText(g, lx, ly, lineStart, selectEndOffset); // between linestart and selectEndOFfset, selectedly.
				lx = drawUnselectedText(g, lx, ly, selectEndOffset, p1); // after selectEndOffset, unselectedly.
			} else {
				// lineStart < selectStartOffset, selectEndOffset < p1 ||
				// selectStartOffset < lineStart, p1 < selectEndOffset;
				lx = drawUnselectedText(g, lx, ly, lineStart, p1);
			}
		}

		return lx;
	}
}
