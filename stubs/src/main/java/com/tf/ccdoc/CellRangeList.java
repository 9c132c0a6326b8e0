package com.tf.ccdoc;

import java.util.ArrayList;

/** Stand-in for the maker's com.tf.ccdoc.CellRangeList: an ordered list of cell ranges. */
public class CellRangeList {
    protected ArrayList<CellRange> ranges = new ArrayList<CellRange>();

    public void addRange(CellRange r) { ranges.add(r); }
    public CellRange get(int i) { return ranges.get(i); }
    public CellRange getRange(int i) { return ranges.get(i); }
    public int size() { return ranges.size(); }
    public int getRangeCount() { return ranges.size(); }
    public CellRange[] getRanges() { return ranges.toArray(new CellRange[ranges.size()]); }
}
