package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.GridPaintView: a view that paints grid lines. */
public interface GridPaintView {
}
