package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.Filter: a step a loader runs before or after loading. */
public interface Filter {
}
