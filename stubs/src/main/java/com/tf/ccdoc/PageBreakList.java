package com.tf.ccdoc;

import java.util.ArrayList;

/** Stand-in for the maker's com.tf.ccdoc.PageBreakList: manual page breaks, each the range of cells after it. */
public class PageBreakList {
    private final ArrayList<CellRange> breaks = new ArrayList<CellRange>();

    public int getCount() { return breaks.size(); }
    public CellRange getBreak(int i) { return breaks.get(i); }
}
