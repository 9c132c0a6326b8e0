package com.tf.calc.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Stand-in for the maker's chart component; the renderer is not rebuilt, so a chart is drawn as a plain frame. */
public class ChartComponent implements Cloneable {

    private Rectangle bounds = new Rectangle();
    private Object chartModel;

    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }

    public void setBounds(Rectangle r) {
        bounds = new Rectangle(r);
    }

    public Object getChartModel() {
        return chartModel;
    }

    public void setChartModel(Object model) {
        chartModel = model;
    }

    public void drawChart(Graphics2D g) {
        g.setColor(Color.WHITE);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.setColor(Color.GRAY);
        g.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
    }

    public Object clone() {
        try {
            ChartComponent c = (ChartComponent) super.clone();
            c.bounds = new Rectangle(bounds);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
