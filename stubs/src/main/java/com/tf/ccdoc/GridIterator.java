package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.GridIterator: steps over rows or columns and gives their pixel sizes. */
public class GridIterator {
    private final DocumentContext sheet;
    private int row, column, rowHeight, columnWidth;

    public GridIterator(DocumentContext sheet) {
        this.sheet = sheet;
    }

    public void setRow(int r) { row = r; }
    public void setColumn(int c) { column = c; }

    /** Reads the sizes of the current row and column at the sheet's zoom. */
    public void update() {
        rowHeight = sheet.getRowHeight(row);
        columnWidth = sheet.getColumnModel().getWidth(column);
    }

    public int getRowHeight() { return rowHeight; }
    public int getColumnWidth() { return columnWidth; }
}
