package com.tf.ccdoc;

import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.Span;

/** Stand-in for the maker's com.tf.ccdoc.CellRow: the cells of one row. */
public interface CellRow {
    Cell getCell(int col);
    Span getColumnRange();
}
