package com.tf.ccdoc;

import com.tf.xcom.ccutil.CellLayoutHandler;

/** Stand-in for the maker's com.tf.ccdoc.CellLayoutSource: gives a cell text layout and finds strips of rows and columns. */
public interface CellLayoutSource {
    CellLayoutHandler getTextMetrics();
    int findRow(int index);
    int findRow(int index, int start);
    int findColumn(int index);
    int findColumn(int index, int start);
}
