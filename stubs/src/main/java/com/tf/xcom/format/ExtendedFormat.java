package com.tf.xcom.format;

/**
 * Stand-in for the maker's com.tf.xcom.format.ExtendedFormat: an extended format (XF) record, the
 * base of a cell style. Horizontal alignment is kept as code &lt;&lt; 23 (0 general, 1 left, 2 centre,
 * 3 right, 4 fill, 5 justify, 6 centre across selection); vertical as code &lt;&lt; 19 (0 top, 1 centre,
 * 2 bottom, 3 justify).
 */
public abstract class ExtendedFormat implements Cloneable {
    public static final int ALIGN_GENERAL = 0, ALIGN_LEFT = 1 << 23, ALIGN_CENTER = 2 << 23, ALIGN_RIGHT = 3 << 23,
            ALIGN_FILL = 4 << 23, ALIGN_JUSTIFY = 5 << 23, ALIGN_CENTER_ACROSS = 6 << 23;

    public abstract int getHorizontalAlignment();

    /** The index of the format's font in the workbook's font table. */
    public abstract short getFontInfo();

    /**
     * Alignments whose text is laid out in the cell's own width: fill, justify, distributed (numbers with
     * another alignment are laid out by their type: right, and blanked when too wide).
     */
    public static boolean isSimpleLayoutAlignment(int alignment) {
        return alignment == ALIGN_FILL || alignment == ALIGN_JUSTIFY || alignment == 7 << 23;
    }

    public static boolean isJustifyAlignment(int alignment) {
        return alignment == ALIGN_JUSTIFY;
    }
}
