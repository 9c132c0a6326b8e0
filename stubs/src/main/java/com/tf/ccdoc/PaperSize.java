package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.PaperSize: a paper's size in points. */
public class PaperSize {
    private final double width, height;

    public PaperSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() { return width; }
    public double getHeight() { return height; }
}
