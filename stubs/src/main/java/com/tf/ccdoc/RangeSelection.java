package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.RangeSelection: the selected ranges of a sheet and the active cell. */
public class RangeSelection extends CellRangeList implements Cloneable {
    private int activeIndex;
    private int activeRow, activeCol;
    private int sheetIndex = -1;
    private int type = 1;
    private boolean hidden;

    public RangeSelection() {
    }

    public RangeSelection(int row, int col) {
        selectCell(row, col);
    }

    public int getRow() { return activeRow; }
    public int getActiveRow() { return activeRow; }
    public int getAnchorRow() { return activeRow; }
    public int getCol() { return activeCol; }
    public int getColumn() { return activeCol; }
    public int getActiveCol() { return activeCol; }
    public int getActiveColumn() { return activeCol; }
    public int getAnchorCol() { return activeCol; }
    public CellPosition getActiveCell() { return new CellPosition(sheetIndex, activeRow, activeCol); }

    /** The corner of the active range opposite the active cell. */
    public int getLeadRow() {
        CellRange r = getActiveRange();
        return r == null ? activeRow : activeRow == r.getFirstRow() ? r.getLastRow() : r.getFirstRow();
    }

    public int getLeadColumn() {
        CellRange r = getActiveRange();
        return r == null ? activeCol : activeCol == r.getFirstColumn() ? r.getLastColumn() : r.getFirstColumn();
    }

    public void setActiveCell(int row, int col) {
        activeRow = row;
        activeCol = col;
        if (ranges.isEmpty()) {
            ranges.add(new CellRange(row, col, row, col));
            activeIndex = 0;
        }
    }

    public void setCursor(int row, int col) {
        activeRow = row;
        activeCol = col;
    }

    public int getRangeCount() { return ranges.size(); }
    public int getCount() { return ranges.size(); }
    public int getActiveIndex() { return activeIndex; }
    public int getIndex() { return activeIndex; }
    public int getActiveRangeIndex() { return activeIndex; }
    public void setActiveIndex(int i) { activeIndex = i; }
    public void setIndex(int i) { activeIndex = i; }
    public void setActiveRangeIndex(int i) { activeIndex = i; }

    public CellRange getRange(int i) { return i >= 0 && i < ranges.size() ? ranges.get(i) : null; }
    public CellRange getActiveRange() { return getRange(activeIndex); }
    public CellRange getCurrentRange() { return getActiveRange(); }
    public CellRange getSelectedRange() { return getActiveRange(); }
    public CellRange getRange() { return getActiveRange(); }
    public CellRange[] getRanges() { return ranges.toArray(new CellRange[ranges.size()]); }
    public CellRange[] toArray() { return getRanges(); }
    public CellRange[] getRangeData() { return getRanges(); }

    public void addRange(CellRange r) {
        ranges.add(r);
    }

    public void addRange(boolean absRow1, int row1, boolean absCol1, int col1, boolean absRow2, int row2,
            boolean absCol2, int col2) {
        ranges.add(new CellRange(row1, col1, row2, col2));
        activeIndex = ranges.size() - 1;
    }

    /** Puts r, its bounds put in order, at i (or after the last range). */
    public void setRange(int i, CellRange r) {
        r.setRange(r.getRow1(), r.getCol1(), r.getRow2(), r.getCol2());
        if (i >= ranges.size()) {
            ranges.add(r);
        } else {
            ranges.set(i, r);
        }
    }

    /** Makes (row1..row2, col1..col2) the only range, with the active cell at (row, col). */
    public void setRange(int row, int col, boolean absRow1, int row1, boolean absCol1, int col1, boolean absRow2,
            int row2, boolean absCol2, int col2) {
        ranges.clear();
        ranges.add(new CellRange(row1, col1, row2, col2));
        activeIndex = 0;
        setCursor(row, col);
    }

    public void setActiveRange(CellRange r) {
        if (ranges.isEmpty()) {
            ranges.add(r);
            activeIndex = 0;
        } else {
            ranges.set(activeIndex, r);
        }
    }

    public void setActiveRangeBounds(int row1, int col1, int row2, int col2) {
        setActiveRange(new CellRange(row1, col1, row2, col2));
    }

    public void selectCell(int row, int col) {
        selectRange(row, col, row, col, row, col);
    }

    public void selectRange(int row, int col, int row1, int col1, int row2, int col2) {
        ranges.clear();
        ranges.add(new CellRange(row1, col1, row2, col2));
        activeIndex = 0;
        setCursor(row, col);
    }

    /** Stretches the active range from the active cell's row to row. */
    public void extendToRow(int row) {
        CellRange r = getActiveRange();
        if (r != null) {
            r.setRange(activeRow, r.getFirstColumn(), row, r.getLastColumn());
        }
    }

    public boolean contains(int row, int col) {
        for (CellRange r : ranges) {
            if (r.contains(row, col)) return true;
        }
        return false;
    }

    public boolean isRowSelected(int row) {
        for (CellRange r : ranges) {
            if (r.isEntireRow() && r.containsRow(row)) return true;
        }
        return false;
    }

    public boolean isColumnSelected(int col) {
        for (CellRange r : ranges) {
            if (r.isEntireColumn() && r.containsColumn(col)) return true;
        }
        return false;
    }

    public boolean isWholeSheetSelected() {
        for (CellRange r : ranges) {
            if (r.isEntireSheet()) return true;
        }
        return false;
    }

    public boolean isSingleCell() {
        return ranges.size() <= 1 && (ranges.isEmpty() || ranges.get(0).isSingleCell());
    }

    /** Single cell, counting a merged area as one cell. */
    public boolean isSingleCell(DocumentContext sheet) {
        if (ranges.size() != 1) return ranges.isEmpty();
        CellRange r = ranges.get(0);
        return r.isSingleCell() || r.equals(sheet.getMergedRange(r.getFirstRow(), r.getFirstColumn()));
    }

    public boolean isExtended() {
        return ranges.size() > 1 || (!ranges.isEmpty() && !ranges.get(0).isSingleCell());
    }

    public int getType() { return type; }
    public boolean isHidden() { return hidden; }
    public void setSheetIndex(int i) { sheetIndex = i; }

    public Object clone() {
        try {
            RangeSelection s = (RangeSelection) super.clone();
            s.ranges = new java.util.ArrayList<CellRange>();
            for (CellRange r : ranges) s.ranges.add((CellRange) r.clone());
            return s;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof RangeSelection)) return false;
        RangeSelection s = (RangeSelection) o;
        return s.ranges.equals(ranges) && s.activeIndex == activeIndex && s.activeRow == activeRow
                && s.activeCol == activeCol;
    }

    public int hashCode() { return ranges.hashCode() * 31 + activeRow * 256 + activeCol; }
}
