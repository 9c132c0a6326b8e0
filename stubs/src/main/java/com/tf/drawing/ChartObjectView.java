package com.tf.drawing;

/** Stand-in for the maker's chart object view; the viewer makes none (charts are ChartViewBase components). */
public interface ChartObjectView {
}
