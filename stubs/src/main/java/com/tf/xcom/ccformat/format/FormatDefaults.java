package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FormatDefaults: default palette and font. */
public class FormatDefaults extends ColorPalette {
}
