package com.tf.xcom.pattern;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Stand-in for the maker's fill pattern painter: the spreadsheet fill patterns as 8x8 bit masks. */
public class PatternPainter {

    private static final int[][] MASKS = {
        {0}, {0xFF}, {0xAA, 0x55}, {0x77, 0xDD}, {0x88, 0x22}, {0xFF, 0xFF, 0, 0}, {0xCC},
        {0xCC, 0x66, 0x33, 0x99}, {0x33, 0x66, 0xCC, 0x99}, {0xCC, 0xCC, 0x33, 0x33}, {0xCC, 0xFF, 0x33, 0xFF},
        {0xFF, 0, 0, 0}, {0x88}, {0x88, 0x44, 0x22, 0x11}, {0x11, 0x22, 0x44, 0x88}, {0xFF, 0x88, 0x88, 0x88},
        {0x88, 0x55, 0x22, 0x55}, {0x88, 0, 0x22, 0}, {0x80, 0, 0, 0, 0x08, 0, 0, 0}};

    /** Fills x, y, w, h with pattern {@code type} in RGB colours {@code fg} on {@code bg}; the clip is the Graphics' own. */
    public static void fillPattern(Graphics g, Rectangle clip, int fg, int bg, byte type, int x, int y, int w, int h) {
        Color old = g.getColor();
        int[] mask = type >= 0 && type < MASKS.length ? MASKS[type] : MASKS[1];
        g.setColor(new Color(type == 1 ? fg : bg));
        g.fillRect(x, y, w, h);
        if (type > 1 && type < MASKS.length) {
            g.setColor(new Color(fg));
            for (int py = y; py < y + h; py++) {
                int bits = mask[((py % 8) + 8) % 8 % mask.length];
                for (int px = x; px < x + w; px++) {
                    if ((bits & (0x80 >> (((px % 8) + 8) % 8))) != 0) g.fillRect(px, py, 1, 1);
                }
            }
        }
        g.setColor(old);
    }

    public static void fill(Graphics g, Rectangle clip, int fg, int bg, byte type, int x, int y, int w, int h) {
        fillPattern(g, clip, fg, bg, type, x, y, w, h);
    }
}
