package com.tf.ccdoc;

import com.tf.xcom.ccformat.format.CellFormat;

/** Stand-in for the maker's com.tf.ccdoc.Border: the border line styles of a format's four sides. */
public class Border {
    private final byte left, right, top, bottom;

    public Border(CellFormat f) {
        left = f.getLeftBorderStyle();
        right = f.getRightBorderStyle();
        top = f.getTopBorderStyle();
        bottom = f.getBottomBorderStyle();
    }
}
