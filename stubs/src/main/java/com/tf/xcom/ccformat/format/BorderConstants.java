package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.BorderConstants: border constants. */
public interface BorderConstants {
}
