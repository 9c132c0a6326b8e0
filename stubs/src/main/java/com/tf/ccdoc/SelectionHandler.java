package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.SelectionHandler: moves a selection through its ranges. */
public interface SelectionHandler {
}
