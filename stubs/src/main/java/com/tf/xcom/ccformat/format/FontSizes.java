package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FontSizes: font size conversions. */
public class FontSizes {
    /** The Java font size (72 per inch) that shows size points at 96 pixels per inch, zoomed. */
    public static int toPointSize(int size, float zoom) {
        return Math.round(size * FontFormat.PIXELS_PER_POINT * zoom);
    }
}
