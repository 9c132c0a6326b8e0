package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FormatSettings: format settings of the viewer. */
public class FormatSettings {
    /** The default font size in points. */
    public static int getDefault() {
        return FormatUtil.getDefaultFormat();
    }
}
