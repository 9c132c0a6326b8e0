package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.AnchorPosition: a shape's corners, each a row and a column with offsets (1/256 row, 1/1024 column). */
public class AnchorPosition {
    private final int column1, columnOffset1, row1, rowOffset1, column2, columnOffset2, row2, rowOffset2;

    public AnchorPosition(int row1, int rowOffset1, int column1, int columnOffset1, int row2, int rowOffset2,
            int column2, int columnOffset2) {
        this.column1 = column1;
        this.columnOffset1 = columnOffset1;
        this.row1 = row1;
        this.rowOffset1 = rowOffset1;
        this.column2 = column2;
        this.columnOffset2 = columnOffset2;
        this.row2 = row2;
        this.rowOffset2 = rowOffset2;
    }

    public int getColumn1() { return column1; }
    public int getColumnOffset1() { return columnOffset1; }
    public int getRow1() { return row1; }
    public int getRowOffset1() { return rowOffset1; }
    public int getColumn2() { return column2; }
    public int getColumnOffset2() { return columnOffset2; }
    public int getRow2() { return row2; }
    public int getRowOffset2() { return rowOffset2; }
}
