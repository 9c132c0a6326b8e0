package com.tf.xcom.ccutil;

/** Stand-in for the maker's com.tf.xcom.ccutil.CellData: a cell's stored value and format ids. */
public interface CellData {
    int getType();
    char[] getChars();
    int getFormatId();
    int getValueIndex();
    boolean isText();
}
