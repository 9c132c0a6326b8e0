package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.CellPosition: a cell (row, column) on a sheet. */
public class CellPosition implements Cloneable {
    private int row, col, sheetIndex = -1;

    public CellPosition() {
        this(-1, -1);
    }

    public CellPosition(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public CellPosition(int sheetIndex, int row, int col) {
        this(row, col);
        this.sheetIndex = sheetIndex;
    }

    public int getRow() { return row; }
    public int getCol() { return col; }
    public int getColumn() { return col; }
    public int getSheetIndex() { return sheetIndex; }
    public void setRow(int row) { this.row = row; }
    public void setColumn(int col) { this.col = col; }
    public boolean isEmpty() { return row < 0 || col < 0; }

    public boolean equals(Object o) {
        return o instanceof CellPosition && ((CellPosition) o).row == row && ((CellPosition) o).col == col
                && ((CellPosition) o).sheetIndex == sheetIndex;
    }

    public int hashCode() { return (sheetIndex * 65536 + row) * 256 + col; }
}
