package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.TextFormatTable: text formats by index. */
public interface TextFormatTable {
    Object getFormat(int index);
}
