package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.PrintSetup: print scale and the rows and columns repeated on each page. */
public class PrintSetup {
    protected int scale = 100;
    private CellRange titleRows, titleColumns;

    public int getScalePercent() { return scale; }
    public CellRange getTitleRows() { return titleRows; }
    public CellRange getTitleColumns() { return titleColumns; }
}
