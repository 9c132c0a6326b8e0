package com.tf.xcom.format;

/** Stand-in for the maker's extended format (XF) record, the base of a cell style; alignments are kept as code &lt;&lt; 23. */
public abstract class ExtendedFormat implements Cloneable {
    public static final int ALIGN_FILL = 4 << 23, ALIGN_JUSTIFY = 5 << 23;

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
