package com.tf.xcom.ccutil;

/** Stand-in for the maker's com.tf.xcom.ccutil.IntRange: an inclusive range of ints, empty when end < start. */
public class IntRange {
    protected int start;
    protected int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() { return start; }
    public int getEnd() { return end; }
    public int getFirst() { return start; }
    public int getLast() { return end; }
    public int getLength() { return Math.max(0, end - start + 1); }
    public int getCount() { return getLength(); }

    public boolean contains(int from, int to) {
        return getLength() > 0 && from >= start && to <= end;
    }

    public boolean overlaps(IntRange r) {
        return r != null && getLength() > 0 && r.getLength() > 0 && r.start <= end && r.end >= start;
    }
}
