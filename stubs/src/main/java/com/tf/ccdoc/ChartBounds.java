package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.ChartBounds: where a chart sits on its sheet, in points. */
public class ChartBounds {
    private final double x, y, width, height;

    public ChartBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getWidth() { return width; }
    public double getHeight() { return height; }
}
