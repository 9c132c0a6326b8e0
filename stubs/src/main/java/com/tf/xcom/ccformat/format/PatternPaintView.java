package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.PatternPaintView: a view that paints fill patterns. */
public interface PatternPaintView {
}
