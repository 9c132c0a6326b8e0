package com.tf.xcom.ccformat.format;

import java.awt.Color;

/**
 * Stand-in for the maker's com.tf.xcom.ccformat.format.Palette: the workbook's indexed colours
 * (0-7 basic, 8-63 the default spreadsheet palette, 64 window text, 65 window background).
 */
public class Palette {
    private static final int[] DEFAULT = {
        0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
        0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
        0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
        0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
        0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
        0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
        0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
        0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333,
        0x000000, 0xFFFFFF
    };
    public static final int WINDOW_TEXT = 64, WINDOW_BACKGROUND = 65;

    protected final int[] rgb = DEFAULT.clone();

    /** RGB of index (0xRRGGBB); indices past the table give window text black. */
    public int getRGB(int index) {
        index &= 0xFF;
        return index < rgb.length ? rgb[index] : rgb[WINDOW_TEXT];
    }

    public Color getColor(int index) { return new Color(getRGB(index)); }
    public int getColorValue(int index) { return getRGB(index); }

    public void setColor(int index, int value) { rgb[index & 0xFF] = value & 0xFFFFFF; }

    /** Index of the exact colour, or -1. */
    public byte getColorIndex(int value) {
        value &= 0xFFFFFF;
        for (int i = 8; i < rgb.length; i++) {
            if (rgb[i] == value) return (byte) i;
        }
        return -1;
    }

    /** Index of the nearest colour among 8-63. */
    public byte findColorIndex(int value) {
        int best = 8;
        long bestDist = Long.MAX_VALUE;
        for (int i = 8; i < 64; i++) {
            int dr = ((rgb[i] >> 16) & 255) - ((value >> 16) & 255);
            int dg = ((rgb[i] >> 8) & 255) - ((value >> 8) & 255);
            int db = (rgb[i] & 255) - (value & 255);
            long d = dr * dr + dg * dg + db * db;
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return (byte) best;
    }
}
