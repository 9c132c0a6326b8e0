package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.PrintMetrics: fixed measures of printed pages. */
public class PrintMetrics {
    /** Space in pixels between a header or footer block and its text. */
    public static int textMargin = 4;
}
