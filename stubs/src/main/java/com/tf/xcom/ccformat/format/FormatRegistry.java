package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FormatRegistry: registered default formats. */
public class FormatRegistry {
    /** The default text format (the default cell font). */
    public static FontFormat getDefaultFormat() {
        return FormatUtil.getDefaultFont();
    }
}
