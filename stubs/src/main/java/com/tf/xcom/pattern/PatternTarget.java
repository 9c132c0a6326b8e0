package com.tf.xcom.pattern;

/** Stand-in for the maker's interface of a component painted with fill patterns. */
public interface PatternTarget {
}
