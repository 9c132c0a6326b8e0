package com.tf.chartview;

/** Stand-in for the maker's chart host: the component a chart view belongs to. */
public interface ChartHost {
}
