package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.DocumentFilter: what a filter factory hands out. */
public interface DocumentFilter extends BookImportFilter {
}
