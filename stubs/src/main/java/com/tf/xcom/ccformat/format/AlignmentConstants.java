package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.AlignmentConstants: alignment constants. */
public interface AlignmentConstants {
}
