package com.tf.xcom.ccformat.format;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.TextFormat: font and decoration of printed text. */
public abstract class TextFormat {
    public abstract Font createFont(float scale);
    public abstract byte getUnderline();
    public abstract boolean isStrikethrough();
    public abstract boolean isScript();

    /** Metrics of the font without super/subscript reduction. */
    public abstract FontMetrics getBaseFontMetrics(float scale);

    public FontMetrics getScriptFontMetrics(float scale) {
        return metrics(createFont(scale));
    }

    private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    static synchronized FontMetrics metrics(Font f) {
        return MEASURE.getFontMetrics(f);
    }
}
