package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** Stand-in for the maker's font helpers. */
public class FontUtil {

    private static final Graphics2D G = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    /** The name of the default sheet font. */
    public static String getDefaultFont() {
        return getDefaultFontName();
    }

    public static String getDefaultFontName() {
        return "Arial";
    }

    public static Font createFont(String name, int style, double size) {
        return new Font(name, style, 1).deriveFont((float) size);
    }

    public static synchronized FontMetrics getFontMetrics(Font f) {
        return G.getFontMetrics(f);
    }
}
