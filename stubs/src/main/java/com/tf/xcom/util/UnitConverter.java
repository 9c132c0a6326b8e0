package com.tf.xcom.util;

/** Stand-in for the maker's unit converter: screen pixels to model units (twips). */
public class UnitConverter {

    public static int toModelUnits(int pixels) {
        return NumberUtil.fromPixels(pixels);
    }
}
