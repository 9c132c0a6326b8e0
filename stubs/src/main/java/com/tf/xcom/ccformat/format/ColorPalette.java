package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.ColorPalette: the palette as the painters read it. */
public class ColorPalette extends Palette {
}
