package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.PaperSize: a paper's name and size in points. */
public class PaperSize {
    private final String name;
    private final double width, height;

    public PaperSize(String name, double width, double height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public double getWidth() { return width; }
    public double getHeight() { return height; }

    /** The name, as the page setup dialog's paper list shows it. */
    public String toString() { return name; }
}
