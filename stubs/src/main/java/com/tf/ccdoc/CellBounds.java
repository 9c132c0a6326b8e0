package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.CellBounds: a block of cells with the offsets of its corners. */
public class CellBounds {
    private int left, startZ, top, startW, right, endZ, bottom, endW;

    public CellBounds(int left, int startZ, int top, int startW, int right, int endZ, int bottom, int endW) {
        this.left = left;
        this.startZ = startZ;
        this.top = top;
        this.startW = startW;
        this.right = right;
        this.endZ = endZ;
        this.bottom = bottom;
        this.endW = endW;
    }

    public CellBounds(CellRange r) {
        this(r.getFirstColumn(), 0, r.getFirstRow(), 0, r.getLastColumn(), 1024, r.getLastRow(), 256);
    }

    public int getLeft() { return left; }
    public int getTop() { return top; }
    public int getRight() { return right; }
    public int getBottom() { return bottom; }
    public int getStartZ() { return startZ; }
    public int getStartW() { return startW; }
    public int getEndZ() { return endZ; }
    public int getEndW() { return endW; }
    public int getEndRow() { return bottom; }
    public int getEndCol() { return right; }

    public boolean intersects(CellBounds b) {
        return b.left <= right && b.right >= left && b.top <= bottom && b.bottom >= top;
    }
}
