package com.tf.chartview;

/** Stand-in for the maker's chart view host: a chart host that shows chart views (the book view). */
public interface ChartViewHost extends ChartHost {
}
