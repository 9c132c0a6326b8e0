/*
 * Contract for objects that draw themselves onto a given Graphics.
 */
package com.tf.calcview.control.text;

import java.awt.Graphics;

public interface Paintable {

	public void paint(Graphics g);
}
