package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.CellNavigation: finds the next cell to move to. */
public interface CellNavigation {
}
