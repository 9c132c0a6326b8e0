package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.DocumentListener: a view told when a sheet's zoom changes. */
public interface DocumentListener {
    void updateZoom();
}
