package com.tf.xcom.ccformat.format;

import java.awt.Color;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.Palette: the workbook's indexed colours (56 window text, 57 window background). */
public class Palette {
    private static final int[] DEFAULT = {
        0x000000, 0x993300, 0x333300, 0x003300, 0x003366, 0x000080, 0x333399, 0x333333,
        0x800000, 0xFF6600, 0x808000, 0x008000, 0x008080, 0x0000FF, 0x666699, 0x808080,
        0xFF0000, 0xFF9900, 0x99CC00, 0x339966, 0x33CCCC, 0x3366FF, 0x800080, 0x969696,
        0xFF00FF, 0xFFCC00, 0xFFFF00, 0x00FF00, 0x00FFFF, 0x00CCFF, 0x993366, 0xC0C0C0,
        0xFF99CC, 0xFFCC99, 0xFFFF99, 0xCCFFCC, 0xCCFFFF, 0x99CCFF, 0xCC99FF, 0xFFFFFF,
        0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
        0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
        0x000000, 0xFFFFFF
    };
    public static final int WINDOW_TEXT = 56;

    protected final int[] rgb = DEFAULT.clone();

    /** RGB of index (0xRRGGBB); indices past the table give window text black. */
    public int getRGB(int index) {
        index &= 0xFF;
        return index < rgb.length ? rgb[index] : rgb[WINDOW_TEXT];
    }

    public Color getColor(int index) { return new Color(getRGB(index)); }
    public int getColorValue(int index) { return getRGB(index); }

    /** Index of the exact colour, or -1. */
    public byte getColorIndex(int value) {
        value &= 0xFFFFFF;
        for (int i = 0; i < WINDOW_TEXT; i++) {
            if (rgb[i] == value) return (byte) i;
        }
        return -1;
    }

    /** Index of the nearest colour among 0-55. */
    public byte findColorIndex(int value) {
        int best = 0;
        long bestDist = Long.MAX_VALUE;
        for (int i = 0; i < WINDOW_TEXT; i++) {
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
