package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.Book: a workbook as the file filters create it. */
public class Book extends Book2 {
}
