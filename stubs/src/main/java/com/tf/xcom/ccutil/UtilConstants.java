package com.tf.xcom.ccutil;

/** Stand-in for the maker's com.tf.xcom.ccutil.UtilConstants: utility constants. */
public interface UtilConstants {
}
