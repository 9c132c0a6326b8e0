package com.tf.xcom.ccutil;

/** Stand-in for the maker's com.tf.xcom.ccutil.CellValue: a cell's type and number. */
public interface CellValue extends CellData {
    double getNumber();
}
