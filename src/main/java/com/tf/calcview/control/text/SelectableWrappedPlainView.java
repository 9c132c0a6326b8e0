package com.tf.calcview.control.text;

import com.tf.common.util.PlatformUtil;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.WrappedPlainView;

/**
 * A wrapped plain view that attempts to render a selection appropriately.
 */
class SelectableWrappedPlainView extends WrappedPlainView {

	/**
	 * Constructs a new view wrapped on line boundaries.
	 * 
	 * @param element the element
	 * @param wordWrap whether to wrap on word boundaries
	 */
	public SelectableWrappedPlainView(Element element, boolean wordWrap) {
		super(element, wordWrap);
	}

	/**
	 * Renders the given range of a line, element by element.
	 * 
	 * @param start The starting model offset.
	 * @param end The ending model offset.
	 * @param g The rendering surface to use.
	 * @param x The allocated region to render into
	 * @param y The allocated region to render into
	 */
	protected void drawLine(int start, int end, Graphics g, int x, int y) {
		Element root = getElement();
		// The line holding start is taken as the line for the whole start..end range.
		Element lineMap = root.getElement(root.getElementIndex(start));

		try {
			if (lineMap.isLeaf()) {
				renderElement(lineMap, start, end, g, x, y);
			} else {
				// Only children overlapping start..end are drawn, each clipped to the range, with
				// x carried forward. Example: children 0..4 and 4..9 with range 2..7 draw 2..4,
				// then 4..7.
				int firstCompID = lineMap.getElementIndex(start);
				int lastCompID = lineMap.getElementIndex(end);

				for (int c = firstCompID; c <= lastCompID; ++c) {
					Element e = lineMap.getElement(c);
					int ps = Math.max(e.getStartOffset(), start);
					int pe = Math.min(e.getEndOffset(), end);
					x = renderElement(e, ps, pe, g, x, y);
				}
			}
		} catch (BadLocationException ble) {
			// Rethrown unchecked because drawLine cannot declare BadLocationException.
			throw new IllegalStateException("Can't render: " + start + "," + end);
		}
	}

	// 조합 중인 텍스트는 반전해서 그리고, 그 외에는 선택 영역 경계에 따라 나누어 그린다.
	private int renderElement(Element elem, int p0, int p1, Graphics g, int x, int y) throws BadLocationException {

		int last = getDocument().getLength();
		// The final element ends one past the document length, covering the implicit trailing
		// newline, so p1 is clamped to the length.
		p1 = Math.min(last, p1);
		AttributeSet attr = elem.getAttributes();

		JTextComponent component = (JTextComponent) getContainer();

		if (TextStyles.isComposedText(attr)) {
			// A black box as wide as the text is filled from baseline + descent - height down to
			// the descent, and the text is drawn white on it.
			if (PlatformUtil.isSolidComposedTextPainting()) {
				String text = getDocument().getText(p0, p1 - p0);
				FontMetrics fm = g.getFontMetrics();
				int textWidth = fm.stringWidth(text);
				g.setColor(Color.BLACK);
				int descent = fm.getDescent();
				int height = fm.getHeight();
				g.fillRect(x, y + descent - height, textWidth, height);
				g.setColor(Color.WHITE);
				g.drawString(text, x, y);
				x += textWidth;
			} else {
				// The text is drawn normally, then XOR-filled with white over its drawn width to
				// invert it. Paint mode is restored afterwards so later drawing is not XORed.
				int startx = x;
				x = drawUnselectedText(g, x, y, p0, p1);
				int width = x - startx;
				g.setXORMode(Color.WHITE);
				FontMetrics fontMetrics = g.getFontMetrics();
				int descent = fontMetrics.getDescent();
				int height = fontMetrics.getHeight();
				g.fillRect(startx, y + descent - height, width, height);
				g.setPaintMode();
			}
		} else {
			// Normal case
			int selectStartOffset = component.getSelectionStart();
			int selectEndOffset = component.getSelectionEnd();

			// Bounds are inclusive, and full containment is tested before the partial splits. Each
			// branch returns x advanced past what it drew.
			if (selectStartOffset == selectEndOffset) { // no selection.
				x = drawUnselectedText(g, x, y, p0, p1);
			} else if (p0 >= selectStartOffset && p0 <= selectEndOffset && p1 >= selectStartOffset && p1 <= selectEndOffset) { // this range lies entirely within the selection.
				x = drawSelectedText(g, x, y, p0, p1);
			} else if (selectStartOffset >= p0 && selectStartOffset <= p1) {
				// has selection start offset
				if (selectEndOffset >= p0 && selectEndOffset <= p1) {
					// has selection end offset
					x = drawUnselectedText(g, x, y, p0, selectStartOffset); // before selectStartOffset, unselectedly.
					x = drawSelectedText(g, x, y, selectStartOffset, selectEndOffset); // between selectStartOffset and selectEndOffset, selectedly.
					x = drawUnselectedText(g, x, y, selectEndOffset, p1); // after selectEndOffset, unselectedly.
				} else { // only has selection start offset.
					x = drawUnselectedText(g, x, y, p0, selectStartOffset); // before selectStartOffset, unselectedly.
					x = drawSelectedText(g, x, y, selectStartOffset, p1); // after selectStartOffset, selectedly.
				}
			} else if (selectEndOffset >= p0 && selectEndOffset <= p1) {
				// has selection end offset
				x = drawSelectedText(g, x, y, p0, selectEndOffset); // between linestart and selectEndOFfset, selectedly.
				x = drawUnselectedText(g, x, y, selectEndOffset, p1); // after selectEndOffset, unselectedly.
			} else {
				// lineStart < selectStartOffset, selectEndOffset < p1 ||
				// selectStartOffset < lineStart, p1 < selectEndOffset;
				x = drawUnselectedText(g, x, y, p0, p1);
			}
		}
		return x;
	}
}
