package com.tf.xcom.ccutil;

/** Stand-in for the maker's com.tf.xcom.ccutil.Span: the used column span of a row. */
public class Span extends IntRange {
    public Span(int start, int end) {
        super(start, end);
    }
}
