package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.FilterInfo: the file a filter run works on. */
public interface FilterInfo {
    String getPath();

    int getFilterId();
}
