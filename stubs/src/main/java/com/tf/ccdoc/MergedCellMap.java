package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.MergedCellMap: a sheet's merged areas and lookups in them. */
public class MergedCellMap extends CellRangeList {

    /** Index of the merged area holding (row, col), or -1. */
    public int indexOf(int row, int col) {
        for (int i = 0; i < ranges.size(); i++) {
            if (ranges.get(i).contains(row, col)) return i;
        }
        return -1;
    }

    public int findRangeIndex(int row, int col) { return indexOf(row, col); }

    /** The merged area holding (row, col), or null. */
    public CellRange findMergedRange(int row, int col) {
        int i = indexOf(row, col);
        return i < 0 ? null : ranges.get(i);
    }

    public CellRange findMergeArea(int row, int col) { return findMergedRange(row, col); }
    public CellRange getRegionAt(int row, int col) { return findMergedRange(row, col); }

    /** The first merged area that intersects r, or null. */
    public CellRange getIntersecting(CellRange r) {
        for (CellRange m : ranges) {
            if (m.intersects(r)) return m;
        }
        return null;
    }

    /** The merged areas that intersect the given block. */
    public CellRangeList findRanges(int row1, int col1, int row2, int col2) {
        CellRangeList l = new CellRangeList();
        for (CellRange m : ranges) {
            if (m.intersects(row1, col1, row2, col2)) l.addRange(m);
        }
        return l;
    }

    /** A copy of r, its bounds in order, grown until no merged area lies partly outside it. */
    public CellRange expand(CellRange r) {
        CellRange e = new CellRange(r.getRow1(), r.getCol1(), r.getRow2(), r.getCol2());
        boolean grown = true;
        while (grown) {
            grown = false;
            for (CellRange m : ranges) {
                if (m.intersects(e) && !e.contains(m)) {
                    e.union(m);
                    grown = true;
                }
            }
        }
        return e;
    }

    public CellRange expandRange(CellRange r) { return expand(r); }
    public CellRange expandToMerged(CellRange r) { return expand(r); }
    public CellRange adjust(CellRange r) { return expand(r); }
}
