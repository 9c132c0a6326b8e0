/*
 * Paints a small page preview with light-gray guide lines and a cell grid, in one of two shapes
 * chosen by the owner's option on every paint. When the option is set, the page is drawn 68 wide
 * by 92 high, otherwise 92 wide by 68 high. offsetX and offsetY shift the grid, and highlight
 * picks one of six guide lines to redraw in black. Each setter stores its value and calls repaint,
 * so the next paint reflects the new state.
 */
package com.tf.calcview.dlgs;

import com.tf.xcom.ccutil.GraphicsUtil;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class ZoomPreviewPanel extends JPanel {

	private PageMarginController owner;

	/**
	 * -1 draws no highlight. The values 0 to 5 each select one guide line, and any other value
	 * also draws nothing extra.
	 */
	int highlight = -1;

	boolean offsetX = false;

	boolean offsetY = false;

	private static final int ORIGIN_X = 20;

	private static final int ORIGIN_Y = 20;

	/**
	 * Constructs the preview panel.
	 * 
	 * @param page
	 *            the page controller.
	 */
	ZoomPreviewPanel(PageMarginController page) {
		owner = page;
		setSize(88, 112);
	}

	/**
	 * Returns whether the owner's option is set.
	 * 
	 * @return true if the owner's option is set; otherwise false.
	 */
	public boolean isActive() {
		return owner.isOptionSet();
	}

	/** {@inheritDoc} */
	public void paint(Graphics g) {
		// Paints the panel background first so the previous preview does not show through.
		super.paintComponent(g);

		if (isActive()) {
			g.setColor(Color.white);
			GraphicsUtil.fillRect(g, ORIGIN_X, ORIGIN_Y - 10, 68, 92);

			g.setColor(Color.black);
			g.drawRect(ORIGIN_X, ORIGIN_Y - 10, 69, 92);
			g.drawLine(ORIGIN_X + 1, ORIGIN_Y + 83,
					ORIGIN_X + 69, ORIGIN_Y + 83);
			g.drawLine(ORIGIN_X + 69, ORIGIN_Y - 9, ORIGIN_X
					+ 69, ORIGIN_Y + 83);

			g.setColor(Color.lightGray);
			// Horizontal guides sit at y 15 and 22 near the top and y 90 and 97 near the bottom,
			// with vertical guides at x 30 and 78. drawHighlight repeats these exact coordinates,
			// so the two must change together.
			g.drawLine(21, 15, 88, 15);
			g.drawLine(21, 22, 88, 22);

			g.drawLine(21, 97, 88, 97);
			g.drawLine(21, 90, 88, 90);

			g.drawLine(30, 11, 30, 101);
			g.drawLine(78, 11, 78, 101);

			// draw grid
			int x = 30, y = 22;
			// The grid starts at (30,22). offsetY moves it down 10 and offsetX moves it right 4.
			// Sixteen rows 3 px apart span 45 px, and five columns 10 px apart span 40 px.
			if (offsetY) {
				y = 22 + 10;
			}
			if (offsetX) {
				x = 30 + 4;
			}

			for (int i = 0; i < 16; i++) {
				g.drawLine(x, y + i * 3, x + 40, y + i * 3);
			}

			for (int i = 0; i < 5; i++) {
				g.drawLine(x + i * 10, y, x + i * 10, y + 44);
			}
		} else {
			g.setColor(Color.white);
			GraphicsUtil.fillRect(g, ORIGIN_X - 10, ORIGIN_Y + 10, 92, 68);

			g.setColor(Color.black);
			g.drawRect(ORIGIN_X - 10, ORIGIN_Y + 10, 92, 68);
			g.drawLine(ORIGIN_X + 83, ORIGIN_Y + 11, ORIGIN_X
					+ 83, ORIGIN_Y + 79);
			g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 79, ORIGIN_X + 83,
					ORIGIN_Y + 79);

			g.setColor(Color.lightGray);
			// The guides here are vertical lines at x 20 and 91, from y 31 to 97, and horizontal
			// lines at y 36, 44, 85 and 92.
			g.drawLine(20, 31, 20, 31 + 66);
			g.drawLine(20 + 71, 31, 20 + 71, 31 + 66);

			g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 16, ORIGIN_X + 81, ORIGIN_Y + 16);
			g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 24, ORIGIN_X + 81, ORIGIN_Y + 24);
			g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 65, ORIGIN_X + 81, ORIGIN_Y + 65);
			g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 72, ORIGIN_X + 81, ORIGIN_Y + 72);

			// draw grid
			int x = 20, y = 44;
			// The grid starts at (20,44). offsetY moves it down 4 and offsetX moves it right 10.
			// Nine columns 6 px apart and twelve rows 3 px apart give a 48 by 33 px block.
			if (offsetY) {
				y = 44 + 4;
			}
			if (offsetX) {
				x = 20 + 10;
			}
			for (int i = 0; i < 9; i++) {
				g.drawLine(x + i * 6, y, x + i * 6, y + 33);
			}
			for (int i = 0; i < 12; i++) {
				g.drawLine(x, y + (i * 3), x + (16 * 3), y + (i * 3));
			}
		}

		// Drawn last, so the black line covers the gray guide at the same position.
		drawHighlight(g);
	}

	public void setHighlight(int margin) {
		highlight = margin;
		repaint();
	}

	/**
	 * In both shapes, 0, 2, 3 and 5 pick horizontal guides and 1 and 4 pick the left and right
	 * verticals. For example, 0 is y 22 when the option is set and y 44 otherwise.
	 */
	private void drawHighlight(Graphics g) {
		g.setColor(Color.black);

		if (isActive()) {
			if (highlight == 0) {
				g.drawLine(21, 22, 88, 22);
			} else if (highlight == 1) {
				g.drawLine(30, 11, 30, 101);
			} else if (highlight == 2) {
				g.drawLine(21, 90, 88, 90);
			} else if (highlight == 3) {
				g.drawLine(21, 97, 88, 97);
			} else if (highlight == 4) {
				g.drawLine(78, 11, 78, 101);
			} else if (highlight == 5) {
				g.drawLine(21, 15, 88, 15);
			}
		} else {
			if (highlight == 0) {
				g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 24, ORIGIN_X + 81, ORIGIN_Y + 24);
			} else if (highlight == 1) {
				g.drawLine(ORIGIN_X, ORIGIN_Y + 11, ORIGIN_X, ORIGIN_Y + 77);
			} else if (highlight == 2) {
				g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 65, ORIGIN_X + 81, ORIGIN_Y + 65);
			} else if (highlight == 3) {
				g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 72, ORIGIN_X + 81, ORIGIN_Y + 72);
			} else if (highlight == 4) {
				g.drawLine(ORIGIN_X + 71, ORIGIN_Y + 11, ORIGIN_X + 71, ORIGIN_Y + 77);
			} else if (highlight == 5) {
				g.drawLine(ORIGIN_X - 9, ORIGIN_Y + 16, ORIGIN_X + 81, ORIGIN_Y + 16);
			}
		}
	}

	/**
	 * Set offsetX value
	 * 
	 * @param offset
	 */
	public void setOffsetX(boolean offset) {
		offsetX = offset;
		repaint();
	}

	/**
	 * Set offsetY value
	 * 
	 * @param offset
	 */
	public void setOffsetY(boolean offset) {
		offsetY = offset;
		repaint();
	}

	/** Repaints the preview; the flag is not used. */
	public void setLayoutFlag(boolean state) {

		repaint();
	}
}
