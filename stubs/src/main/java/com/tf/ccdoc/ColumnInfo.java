package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.ColumnInfo: the format of columns first..last (width in 1/256 character). */
public class ColumnInfo implements Cloneable {
    private int first, last;
    private short width, styleIndex;
    private boolean hidden;

    public ColumnInfo(int first, int last, short width, short styleIndex) {
        this.first = first;
        this.last = last;
        this.width = width;
        this.styleIndex = styleIndex;
    }

    public short getWidth() { return width; }
    public void setWidth(short w) { width = w; }
    public short getStyleIndex() { return styleIndex; }
    public void setStyleIndex(short s) { styleIndex = s; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean b) { hidden = b; }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
