package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FillPattern: a fill's pattern type and colour indices. */
public interface FillPattern {
    byte getType();
    byte getForeground();
    byte getBackground();
}
