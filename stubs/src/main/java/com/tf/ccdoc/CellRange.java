package com.tf.ccdoc;

import com.tf.xcom.ccutil.IntRange;

/** Stand-in for the maker's com.tf.ccdoc.CellRange: rows row1..row2 by columns col1..col2, inclusive. */
public class CellRange implements Cloneable {
    public static final int MAX_ROW = 65535;
    public static final int MAX_COL = 255;

    protected int row1, col1, row2, col2;

    public CellRange() {
    }

    public CellRange(int row1, int col1, int row2, int col2) {
        setRange(row1, col1, row2, col2);
    }

    public void setRange(int row1, int col1, int row2, int col2) {
        this.row1 = Math.min(row1, row2);
        this.row2 = Math.max(row1, row2);
        this.col1 = Math.min(col1, col2);
        this.col2 = Math.max(col1, col2);
    }

    public void setBounds(int row1, int col1, int row2, int col2) { setRange(row1, col1, row2, col2); }

    public int getRow1() { return row1; }
    public int getFirstRow() { return row1; }
    public int getTop() { return row1; }
    public int getTopRow() { return row1; }
    public int getStartRow() { return row1; }
    public int getRow2() { return row2; }
    public int getLastRow() { return row2; }
    public int getBottom() { return row2; }
    public int getBottomRow() { return row2; }
    public int getEndRow() { return row2; }
    public int getCol1() { return col1; }
    public int getFirstColumn() { return col1; }
    public int getFirstCol() { return col1; }
    public int getLeft() { return col1; }
    public int getLeftColumn() { return col1; }
    public int getStartColumn() { return col1; }
    public int getStartCol() { return col1; }
    public int getCol2() { return col2; }
    public int getLastColumn() { return col2; }
    public int getLastCol() { return col2; }
    public int getRight() { return col2; }
    public int getRightColumn() { return col2; }
    public int getEndColumn() { return col2; }
    public int getEndCol() { return col2; }

    public void setRow1(int r) { row1 = r; }
    public void setTop(int r) { row1 = r; }
    public void setFirstRow(int r) { row1 = r; }
    public void setStartRow(int r) { row1 = r; }
    public void setRow2(int r) { row2 = r; }
    public void setBottom(int r) { row2 = r; }
    public void setLastRow(int r) { row2 = r; }
    public void setEndRow(int r) { row2 = r; }
    public void setCol1(int c) { col1 = c; }
    public void setLeft(int c) { col1 = c; }
    public void setStartColumn(int c) { col1 = c; }
    public void setCol2(int c) { col2 = c; }
    public void setRight(int c) { col2 = c; }
    public void setLastColumn(int c) { col2 = c; }
    public void setEndColumn(int c) { col2 = c; }

    public int getRowCount() { return row2 - row1 + 1; }
    public int getColumnCount() { return col2 - col1 + 1; }
    public IntRange getColumns() { return new IntRange(col1, col2); }

    public boolean contains(int row, int col) { return containsRow(row) && containsColumn(col); }
    public boolean contains(CellRange r) {
        return r.row1 >= row1 && r.row2 <= row2 && r.col1 >= col1 && r.col2 <= col2;
    }
    public boolean containsRow(int row) { return row >= row1 && row <= row2; }
    public boolean containsColumn(int col) { return col >= col1 && col <= col2; }
    public boolean containsCol(int col) { return containsColumn(col); }

    public boolean intersects(int r1, int c1, int r2, int c2) {
        return r1 <= row2 && r2 >= row1 && c1 <= col2 && c2 >= col1;
    }
    public boolean intersects(CellRange r) { return intersects(r.row1, r.col1, r.row2, r.col2); }
    public boolean overlaps(int r1, int c1, int r2, int c2) { return intersects(r1, c1, r2, c2); }

    /** True when the cell (row, col) lies in this range but is not its first cell. */
    public boolean isOverlapped(int row, int col) { return contains(row, col) && (row != row1 || col != col1); }

    public boolean coversAllColumns() { return col1 <= 0 && col2 >= MAX_COL; }
    public boolean coversAllRows() { return row1 <= 0 && row2 >= MAX_ROW; }
    public boolean isEntireRow() { return coversAllColumns(); }
    public boolean isWholeRow() { return coversAllColumns(); }
    public boolean isEntireColumn() { return coversAllRows(); }
    public boolean isWholeColumn() { return coversAllRows(); }
    public boolean isFullColumn() { return coversAllRows(); }
    public boolean isEntireSheet() { return coversAllRows() && coversAllColumns(); }
    public boolean isWholeSheet() { return isEntireSheet(); }
    public boolean isSingleCell() { return row1 == row2 && col1 == col2; }
    public boolean isSingleRow() { return row1 == row2; }
    public boolean isSingleColumn() { return col1 == col2; }
    public boolean hasSameRows(CellRange r) { return r.row1 == row1 && r.row2 == row2; }
    public boolean hasSameColumns(CellRange r) { return r.col1 == col1 && r.col2 == col2; }

    /** Grows this range to cover r too. */
    public void union(CellRange r) {
        setRange(Math.min(row1, r.row1), Math.min(col1, r.col1), Math.max(row2, r.row2), Math.max(col2, r.col2));
    }
    public void concat(CellRange r) { union(r); }

    public void setIntersection(CellRange a, CellRange b) {
        row1 = Math.max(a.row1, b.row1);
        col1 = Math.max(a.col1, b.col1);
        row2 = Math.min(a.row2, b.row2);
        col2 = Math.min(a.col2, b.col2);
    }

    /** Copies of the ranges, which later selection changes leave alone. */
    public static CellRange[] toList(CellRange[] ranges) {
        CellRange[] copies = new CellRange[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            copies[i] = (CellRange) ranges[i].clone();
        }
        return copies;
    }

    /**
     * Reads a reference into range: R1C1 style ("R2C3", "R2C3:R4C5", "R2:R4", "C1:C3", "R[1]C[-1]",
     * relative to baseRow/baseCol) or A1 style ("B3", "A1:C4").
     */
    public static void parse(CellRange range, int baseRow, int baseCol, String ref, boolean r1c1) {
        String s = ref.trim();
        int bang = s.lastIndexOf('!');
        if (bang >= 0) {
            s = s.substring(bang + 1);
        }
        String[] parts = s.split(":");
        if (parts.length > 2 || parts[0].length() == 0) {
            throw new IllegalArgumentException("Invalid reference: " + ref);
        }
        int[] a = parseCell(parts[0], baseRow, baseCol, r1c1, ref);
        int[] b = parts.length == 2 ? parseCell(parts[1], baseRow, baseCol, r1c1, ref) : a.clone();
        range.setRange(a[0] < 0 ? 0 : a[0], a[1] < 0 ? 0 : a[1], b[2] < 0 ? MAX_ROW : b[2], b[3] < 0 ? MAX_COL : b[3]);
    }

    /** {row, col, row, col}; -1 where the part names whole rows or columns. */
    private static int[] parseCell(String s, int baseRow, int baseCol, boolean r1c1, String ref) {
        int row = -1, col = -1;
        s = s.toUpperCase();
        int i = 0;
        try {
            if (r1c1) {
                while (i < s.length()) {
                    char k = s.charAt(i++);
                    int v, base = k == 'R' ? baseRow : baseCol;
                    if (k != 'R' && k != 'C') {
                        throw new IllegalArgumentException("Invalid reference: " + ref);
                    }
                    if (i < s.length() && s.charAt(i) == '[') {
                        int e = s.indexOf(']', i);
                        v = base + Integer.parseInt(s.substring(i + 1, e));
                        i = e + 1;
                    } else {
                        int e = i;
                        while (e < s.length() && Character.isDigit(s.charAt(e))) e++;
                        v = e == i ? base : Integer.parseInt(s.substring(i, e)) - 1;
                        i = e;
                    }
                    if (k == 'R') row = v; else col = v;
                }
            } else {
                s = s.replace("$", "");
                while (i < s.length() && Character.isLetter(s.charAt(i))) {
                    col = (col + 1) * 26 + (s.charAt(i++) - 'A');
                }
                if (i < s.length()) {
                    row = Integer.parseInt(s.substring(i)) - 1;
                }
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid reference: " + ref);
        }
        if (row > MAX_ROW || col > MAX_COL || (row < 0 && col < 0)) {
            throw new IllegalArgumentException("Invalid reference: " + ref);
        }
        return new int[] {row, col, row, col};
    }

    public boolean equals(Object o) {
        if (!(o instanceof CellRange)) return false;
        CellRange r = (CellRange) o;
        return r.row1 == row1 && r.row2 == row2 && r.col1 == col1 && r.col2 == col2;
    }

    public boolean equals(CellRange r) { return equals((Object) r); }

    public int hashCode() { return ((row1 * 31 + col1) * 31 + row2) * 31 + col2; }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public String toString() { return "R" + (row1 + 1) + "C" + (col1 + 1) + ":R" + (row2 + 1) + "C" + (col2 + 1); }
}
