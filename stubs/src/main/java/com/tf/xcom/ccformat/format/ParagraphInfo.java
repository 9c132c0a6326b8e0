package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.ParagraphInfo: a cell's line spacing and indent. */
public class ParagraphInfo {
    public static final int SPACING_PERCENT = 0, SPACING_POINTS = 1;

    private final int spacingType;
    private final float spacing;
    private final int indentLevel;

    public ParagraphInfo(int spacingType, float spacing, int indentLevel) {
        this.spacingType = spacingType;
        this.spacing = spacing;
        this.indentLevel = indentLevel;
    }

    public int getSpacingType() { return spacingType; }
    public float getSpacing() { return spacing; }

    /** Indent in pixels: three character widths of fontSize per level. */
    public int getIndent(float fontSize) {
        return Math.round(indentLevel * 3 * fontSize * FontFormat.PIXELS_PER_POINT * 0.6f);
    }
}
