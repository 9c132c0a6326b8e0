package com.tf.xcom.ccutil;

import java.awt.Graphics;

/** Stand-in for the maker's com.tf.xcom.ccutil.GraphicsUtil: dashed lines and fills. */
public class GraphicsUtil {

    /** Draws a horizontal line from x1 to x2 at y in dashes of dash pixels with gaps of gap pixels. */
    public static void drawHorizontalLine(Graphics g, int x1, int x2, int y, int dash, int gap) {
        int from = Math.min(x1, x2), to = Math.max(x1, x2);
        for (int x = from; x <= to; x += dash + gap) {
            g.drawLine(x, y, Math.min(x + dash - 1, to), y);
        }
    }

    /** Draws a vertical line from y1 to y2 at x in dashes of dash pixels with gaps of gap pixels. */
    public static void drawVerticalLine(Graphics g, int y1, int y2, int x, int dash, int gap) {
        int from = Math.min(y1, y2), to = Math.max(y1, y2);
        for (int y = from; y <= to; y += dash + gap) {
            g.drawLine(x, y, x, Math.min(y + dash - 1, to));
        }
    }

    /** Draws count underlines, each thickness pixels thick, from x1 to x2 starting at y. */
    public static void drawUnderline(Graphics g, int x1, int x2, int y, int thickness, int count) {
        for (int i = 0; i < count; i++) {
            g.fillRect(Math.min(x1, x2), y + i * (thickness + 1), Math.abs(x2 - x1), thickness);
        }
    }

    public static void fillRect(Graphics g, int x, int y, int w, int h) {
        if (w > 0 && h > 0) {
            g.fillRect(x, y, w, h);
        }
    }

    /** Fills the area that clips to the graphics' clip. */
    public static void fillArea(Graphics g, int x, int y, int w, int h) {
        java.awt.Rectangle clip = g.getClipBounds();
        java.awt.Rectangle r = new java.awt.Rectangle(x, y, w, h);
        if (clip != null) {
            r = r.intersection(clip);
        }
        fillRect(g, r.x, r.y, r.width, r.height);
    }
}
