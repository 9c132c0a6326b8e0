package com.tf.xcom.ccformat.format;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.BorderLineDrawer: draws a border line of style pattern &lt;&lt; 3 | width. */
public class BorderLineDrawer {
    private static final float[][] DASHES = {
        null, null, {1, 1}, {3, 1}, null, {9, 3}, {9, 3, 3, 3}, {9, 3, 3, 3, 3, 3}, {11, 1, 5, 1}
    };

    /** Width of the style's line in pixels. */
    public static int getWidth(byte style) {
        return style <= 0 ? 0 : Math.max(1, style & 7);
    }

    /** Draws within the clip's size (the painted component's bounds, at the origin). */
    public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, byte style, Color color, Rectangle clip) {
        if (style <= 0 || style >> 3 >= DASHES.length) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (clip != null) {
                g2.clipRect(0, 0, clip.width + 1, clip.height + 1);
            }
            g2.setColor(color);
            if (style >> 3 == 1) {
                boolean horizontal = y1 == y2;
                int dx = horizontal ? 0 : 1, dy = horizontal ? 1 : 0;
                g2.drawLine(x1 - dx, y1 - dy, x2 - dx, y2 - dy);
                g2.drawLine(x1 + dx, y1 + dy, x2 + dx, y2 + dy);
                return;
            }
            float[] dash = DASHES[style >> 3];
            Stroke s = dash == null ? new BasicStroke(getWidth(style), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER)
                    : new BasicStroke(getWidth(style), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
            g2.setStroke(s);
            g2.drawLine(x1, y1, x2, y2);
        } finally {
            g2.dispose();
        }
    }
}
