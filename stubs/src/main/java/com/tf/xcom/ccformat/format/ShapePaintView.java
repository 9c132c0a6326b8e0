package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.ShapePaintView: a view that paints shapes. */
public interface ShapePaintView {
}
