package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.BookFilter: one load or save run over a book. */
public interface BookFilter {
    boolean process() throws Exception;
}
