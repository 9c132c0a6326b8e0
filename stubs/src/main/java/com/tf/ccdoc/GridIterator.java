package com.tf.ccdoc;

import java.awt.Rectangle;

/** Stand-in for the maker's com.tf.ccdoc.GridIterator: the page grid of a sheet, where pages break. */
public class GridIterator {
    private final DocumentContext sheet;
    private int rowHeight, columnWidth;

    public GridIterator(DocumentContext sheet) {
        this.sheet = sheet;
    }

    public void setRow(int r) { }
    public void setColumn(int c) { }

    /** Reads the page's printable size (pixels, at the print scale) as pixels at the sheet's zoom. */
    public void update() {
        Rectangle body = sheet.getPageSetup().getPrintableBounds();
        float f = sheet.getZoom() * 100f / Math.max(10, sheet.getPageSetup().getScale());
        rowHeight = Math.round(body.height * f);
        columnWidth = Math.round(body.width * f);
    }

    public int getRowHeight() { return rowHeight; }
    public int getColumnWidth() { return columnWidth; }
}
