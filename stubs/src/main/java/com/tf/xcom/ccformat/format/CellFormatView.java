package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.CellFormatView: a view that paints cells by their formats. */
public interface CellFormatView {
}
