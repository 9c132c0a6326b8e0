package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;

/** Stand-in for the maker's font that carries its own metrics. */
public class MetricsFont extends Font {

    private transient FontMetrics metrics;

    public MetricsFont(Font f) {
        super(f);
    }

    public synchronized FontMetrics getMetrics() {
        if (metrics == null) metrics = FontUtil.getFontMetrics(this);
        return metrics;
    }
}
