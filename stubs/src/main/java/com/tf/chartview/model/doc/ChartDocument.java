package com.tf.chartview.model.doc;

import com.tf.chartview.ChartViewBase;

/** Stand-in for the maker's chart document: a chart's model, here its title, bound to its view. */
public class ChartDocument {

    private String title;
    private ChartViewBase view;

    public ChartDocument() {
    }

    public ChartDocument(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChartViewBase getView() {
        return view;
    }

    public void setView(ChartViewBase view) {
        this.view = view;
    }
}
