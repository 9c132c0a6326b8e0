package com.tf.chartview.model.doc;

import com.tf.chartview.ChartViewBase;

/** Stand-in for the maker's chart document: a chart's model, bound to its view. */
public class ChartDocument {

    private ChartViewBase view;

    public void setView(ChartViewBase view) {
        this.view = view;
    }
}
