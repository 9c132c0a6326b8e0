package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FormatListener: told when formats change. */
public interface FormatListener {
}
