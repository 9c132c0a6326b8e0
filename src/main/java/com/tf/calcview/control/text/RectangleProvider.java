package com.tf.calcview.control.text;

import java.awt.Rectangle;

public interface RectangleProvider {

	/**
	 * Returns a rectangle for the given column, row, width and height.
	 * 
	 * @param column Column position
	 * @param row Row position
	 * @param width the width of the rectangle.
	 * @param height of the rectangle.
	 * @return the rectangle
	 */
	public Rectangle computeRectangle(int column, int row, int width, int height);
}
