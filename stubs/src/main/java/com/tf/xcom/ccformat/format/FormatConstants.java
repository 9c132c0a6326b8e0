package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FormatConstants: format constants. */
public interface FormatConstants {
}
