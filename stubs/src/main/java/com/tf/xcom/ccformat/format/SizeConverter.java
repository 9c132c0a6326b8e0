package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.SizeConverter: font size units. */
public class SizeConverter {
    /** A size in points as the size of a screen font (pixels at 96 per inch), scaled, as FontFormat.getFont does. */
    public static double convert(int size, float scale) {
        return size * FontFormat.PIXELS_PER_POINT * scale;
    }
}
