package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.CCDocumentFormatParams: document format defaults. */
public class CCDocumentFormatParams {
    /** The default cell font size in points. */
    public static int getDefault() {
        return FormatUtil.getDefaultFormat();
    }
}
