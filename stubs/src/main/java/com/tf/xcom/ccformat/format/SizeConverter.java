package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.SizeConverter: font size units. */
public class SizeConverter {
    /** A Swing text size (72 per inch) as points at 96 pixels per inch, scaled. */
    public static double convert(int size, float scale) {
        return size / FontFormat.PIXELS_PER_POINT * scale;
    }
}
