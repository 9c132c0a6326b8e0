package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FillFormat: a cell style that sets a fill. */
public class FillFormat extends CellStyle {
    public static FillFormat create() {
        return new FillFormat();
    }

    public void setPattern(byte p) { setFillPattern(p); }
}
