package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.BookReader: a filter that loads a book. */
public interface BookReader extends BookFilter {
}
