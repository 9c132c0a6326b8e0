package com.tf.chartview;

import com.tf.ccdoc.ChartBounds;
import com.tf.ccdoc.DocumentAware;
import com.tf.ccdoc.DocumentContext;
import com.tf.chartview.model.doc.ChartDocument;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/** Stand-in for the maker's chart view; the chart renderer is not rebuilt, so it paints the chart's plain frame. */
public class ChartViewBase extends JComponent implements DocumentAware {

    private ChartDocument chart;
    private ChartHost host;

    public ChartViewBase() {
        this(new ChartDocument(), null);
    }

    public ChartViewBase(ChartDocument chart, DocumentContext context) {
        this.chart = chart;
        if (chart != null) {
            chart.setView(this);
        }
    }

    public ChartDocument getChart() {
        return chart;
    }

    public void setHost(ChartHost host) {
        this.host = host;
    }

    /** Places the chart; with repaint set the old and new areas are repainted at once. */
    public void setChartBounds(int x, int y, int width, int height, boolean repaint) {
        setBounds(x, y, width, height);
        if (repaint) {
            repaint();
        }
    }

    /** The chart's place in points (3/4 of a pixel). */
    public ChartBounds getChartBounds() {
        return new ChartBounds(getX() * 0.75, getY() * 0.75, getWidth() * 0.75, getHeight() * 0.75);
    }

    protected void paintComponent(Graphics g) {
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, w, h);
    }
}
