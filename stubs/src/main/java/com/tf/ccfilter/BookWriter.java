package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.BookWriter: a filter that saves a book. */
public interface BookWriter extends BookFilter {
}
