package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.CellSelectionListener: told when a cell selection changes. */
public interface CellSelectionListener {
}
