package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.DataListener: told when cell data changes. */
public interface DataListener {
}
