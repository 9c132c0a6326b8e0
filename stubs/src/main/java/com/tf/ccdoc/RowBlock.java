package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.RowBlock: a row as the printer walks it. */
public interface RowBlock extends RowData {
}
