package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.CalcDocument: a spreadsheet document. */
public class CalcDocument extends Book2 {
}
