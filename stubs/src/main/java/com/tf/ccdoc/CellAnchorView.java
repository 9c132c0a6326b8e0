package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.CellAnchorView: a view that places shapes by their cell anchors. */
public interface CellAnchorView {
}
