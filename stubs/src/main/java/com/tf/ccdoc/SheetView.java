package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.SheetView: a view of one sheet. */
public interface SheetView {
}
