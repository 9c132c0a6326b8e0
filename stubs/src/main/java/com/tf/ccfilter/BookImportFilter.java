package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.BookImportFilter: an import filter with a format id. */
public interface BookImportFilter extends ImportFilter {
    int getFilterId();
}
