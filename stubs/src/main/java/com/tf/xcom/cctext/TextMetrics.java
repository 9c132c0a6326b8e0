package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.FontFormat;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/** Stand-in for the maker's text metrics: measures a book's standard font. */
public final class TextMetrics {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    /** The widest digit of the font at 100% in whole pixels (the unit of column widths). */
    public static int measure(String name, float size, FontFormat format) {
        Font f = format != null ? format.getFont(1f)
                : new Font(name, Font.PLAIN, 1).deriveFont(size * 96f / 72f);
        double w = 0;
        for (char c = '0'; c <= '9'; c++) {
            w = Math.max(w, f.getStringBounds(String.valueOf(c), FRC).getWidth());
        }
        return (int) Math.round(w);
    }
}
