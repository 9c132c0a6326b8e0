/*
 * Places a chart component on a preview page. setPageRange scales the active sheet's chart bounds
 * by the canvas scale, sizes the component and keeps the scaled origin. paint then shifts the
 * graphics to that origin and prints the component. setPageRange must run before paint, or the
 * offsets stay zero.
 */
package com.tf.calcview.print;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ChartBounds;
import com.tf.chartview.ChartViewBase;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints chart page of given <code>ChartViewBase</code> into the preview canvas.
 */
class ChartPageContent implements SheetPainter {
	private PageCanvas canvas;
	private JComponent component;
	private int offsetX;
	private int offsetY;

	ChartPageContent(PageCanvas canvas, ChartViewBase view) {
		this.canvas = canvas;
		this.component = view;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.tf.calcview.print.SheetPainter#setPageRange(com.tf.ccdoc.CellRange)
	 */
	public void setPageRange(CellRange range) {
		ChartBounds bounds = canvas.getSheet().getChartView().getChartBounds();
		double scale = canvas.getScale();

		offsetX = (int) (bounds.getX() * scale);
		offsetY = (int) (bounds.getY() * scale);
		int width = (int) (bounds.getWidth() * scale);
		int height = (int) (bounds.getHeight() * scale);
		component.setSize(new Dimension(width, height));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.tf.calcview.print.SheetPainter#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		// The shift is undone afterwards so later painting on the same graphics keeps its origin.
		g.translate(offsetX, offsetY);
		component.print(g);
		g.translate(-offsetX, -offsetY);
	}
}
