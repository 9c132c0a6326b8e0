package com.tf.xcom.pattern;

/** Stand-in for the maker's fill pattern constants interface (the viewer reads none of them; see PatternPainter for the types). */
public interface PatternConstants {
}
