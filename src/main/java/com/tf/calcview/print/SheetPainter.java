package com.tf.calcview.print;

import com.tf.ccdoc.CellRange;

import java.awt.Graphics;

/**
 * A painter receives its page range first, then paints that page.
 */
interface SheetPainter{
	/**
	 * Set the page range of the painter.
	 * @param pageRange the page range of sheet to be a unit for printing
	 */
	public void setPageRange(CellRange pageRange);
	
	/**
	 * Paints the page.
	 */
	public void paint(Graphics g);
}
