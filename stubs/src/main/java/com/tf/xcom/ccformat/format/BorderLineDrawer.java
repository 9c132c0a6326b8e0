package com.tf.xcom.ccformat.format;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Stand-in for the maker's com.tf.xcom.ccformat.format.BorderLineDrawer: draws one border line in a
 * spreadsheet line style (0 none, 1 thin, 2 medium, 3 dashed, 4 dotted, 5 thick, 6 double, 7 hair,
 * 8 medium dashed, 9 dash-dot, 10 medium dash-dot, 11 dash-dot-dot, 12 medium dash-dot-dot,
 * 13 slanted dash-dot).
 */
public class BorderLineDrawer {
    private static final float[][] DASHES = {
        null, null, null, {3, 1}, {1, 1}, null, null, {1, 2}, {9, 3}, {9, 3, 3, 3}, {9, 3, 3, 3},
        {9, 3, 3, 3, 3, 3}, {9, 3, 3, 3, 3, 3}, {11, 1, 5, 1}
    };

    /** Width of the style's line in pixels. */
    public static int getWidth(byte style) {
        switch (style) {
            case 2: case 8: case 10: case 12: case 13: return 2;
            case 5: case 6: return 3;
            default: return style == 0 ? 0 : 1;
        }
    }

    public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, byte style, Color color, Rectangle clip) {
        if (style <= 0 || style >= DASHES.length) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (clip != null) {
                g2.clip(clip);
            }
            g2.setColor(color);
            if (style == 6) {
                boolean horizontal = y1 == y2;
                int dx = horizontal ? 0 : 1, dy = horizontal ? 1 : 0;
                g2.drawLine(x1 - dx, y1 - dy, x2 - dx, y2 - dy);
                g2.drawLine(x1 + dx, y1 + dy, x2 + dx, y2 + dy);
                return;
            }
            float[] dash = DASHES[style];
            Stroke s = dash == null ? new BasicStroke(getWidth(style), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER)
                    : new BasicStroke(getWidth(style), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
            g2.setStroke(s);
            g2.drawLine(x1, y1, x2, y2);
        } finally {
            g2.dispose();
        }
    }
}
