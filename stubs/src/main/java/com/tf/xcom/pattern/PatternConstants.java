package com.tf.xcom.pattern;

/** Stand-in for the maker's fill pattern constants interface. */
public interface PatternConstants {
}
