package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.DataSource: where a loader reads from. */
public interface DataSource {
    String getPath();
}
