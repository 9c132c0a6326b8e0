package com.tf.calcview.view;

import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccutil.Cell;

/**
 * The cell and format painted by one CellBorderPainter.
 */
class ViewBinding {
    Cell cell;
    CellFormat format;

    ViewBinding(Cell cell, CellFormat format) {
        set(cell, format);
    }

    void set(Cell cell, CellFormat format) {
        this.cell = cell;
        this.format = format;
    }
}
