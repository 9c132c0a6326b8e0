package com.tf.xcom.ccformat.format;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.BorderPainter: paints cell borders and diagonals. */
public class BorderPainter {

    /** A border line from (x1, y1) to (x2, y2) in the style, clipped. */
    public static void drawBorder(Graphics g, int x1, int y1, int x2, int y2, byte style, Color color, Rectangle clip) {
        BorderLineDrawer.drawLine(g, x1, y1, x2, y2, style, color, clip);
    }

    /** The diagonals of the cell (x1, y1)-(x2, y2): direction 1 down, 2 up, 3 both. */
    public static void drawBorder(Graphics g, int x1, int y1, int x2, int y2, byte style, Color color, byte direction) {
        if ((direction & 1) != 0) {
            BorderLineDrawer.drawLine(g, x1, y1, x2, y2, style, color, null);
        }
        if ((direction & 2) != 0) {
            BorderLineDrawer.drawLine(g, x1, y2, x2, y1, style, color, null);
        }
    }
}
