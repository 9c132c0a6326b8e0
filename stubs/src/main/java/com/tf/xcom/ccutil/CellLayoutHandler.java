package com.tf.xcom.ccutil;

/** Stand-in for the maker's com.tf.xcom.ccutil.CellLayoutHandler: lays out a cell's text. */
public interface CellLayoutHandler {
}
