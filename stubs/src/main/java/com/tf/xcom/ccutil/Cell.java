package com.tf.xcom.ccutil;

/** Stand-in for the maker's com.tf.xcom.ccutil.Cell: a cell as the view reads it. */
public interface Cell extends CellValue {
    double getNumberValue();
    boolean isEmpty();
}
