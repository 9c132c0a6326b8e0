package com.tf.ccdoc;

import java.util.ArrayList;

/** Stand-in for the maker's com.tf.ccdoc.PageBreakList: manual page breaks, each the range of cells after it. */
public class PageBreakList {
    private final ArrayList<CellRange> breaks = new ArrayList<CellRange>();

    public int getCount() { return breaks.size(); }
    public CellRange getBreak(int i) { return breaks.get(i); }

    /** A break above row (a whole-row range from it). */
    public void addRowBreak(int row) { breaks.add(new CellRange(row, 0, row, CellRange.MAX_COL)); }

    /** A break left of col (a whole-column range from it). */
    public void addColumnBreak(int col) { breaks.add(new CellRange(0, col, CellRange.MAX_ROW, col)); }
}
