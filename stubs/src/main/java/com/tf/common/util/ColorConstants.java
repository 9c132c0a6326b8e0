package com.tf.common.util;

import java.awt.Color;

/** Stand-in for the maker's colour constants. */
public class ColorConstants {
    public static final Color LINE_COLOR = new Color(128, 128, 128);
}
