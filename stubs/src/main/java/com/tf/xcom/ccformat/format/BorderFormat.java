package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.BorderFormat: the styles and colours of a cell's borders. */
public class BorderFormat implements Cloneable {
    private byte leftStyle, leftColor, rightStyle, rightColor, topStyle, topColor, bottomStyle, bottomColor;
    private byte diagonalStyle, diagonalColor, diagonalKind;

    public byte getLeftStyle() { return leftStyle; }
    public byte getLeftColor() { return leftColor; }
    public byte getRightStyle() { return rightStyle; }
    public byte getRightColor() { return rightColor; }
    public byte getTopStyle() { return topStyle; }
    public byte getTopColor() { return topColor; }
    public byte getBottomStyle() { return bottomStyle; }
    public byte getBottomColor() { return bottomColor; }
    public byte getDiagonalStyle() { return diagonalStyle; }
    public byte getDiagonalColor() { return diagonalColor; }
    public byte getDiagonalKind() { return diagonalKind; }
    public void setLeftStyle(byte b) { leftStyle = b; }
    public void setLeftColor(byte b) { leftColor = b; }
    public void setRightStyle(byte b) { rightStyle = b; }
    public void setRightColor(byte b) { rightColor = b; }
    public void setTopStyle(byte b) { topStyle = b; }
    public void setTopColor(byte b) { topColor = b; }
    public void setBottomStyle(byte b) { bottomStyle = b; }
    public void setBottomColor(byte b) { bottomColor = b; }
    public void setDiagonalStyle(byte b) { diagonalStyle = b; }
    public void setDiagonalColor(byte b) { diagonalColor = b; }
    public void setDiagonalKind(byte b) { diagonalKind = b; }

    public void setAll(byte leftStyle, byte leftColor, byte rightStyle, byte rightColor, byte topStyle, byte topColor,
            byte bottomStyle, byte bottomColor, byte diagonalStyle, byte diagonalColor, byte diagonalKind) {
        this.leftStyle = leftStyle;
        this.leftColor = leftColor;
        this.rightStyle = rightStyle;
        this.rightColor = rightColor;
        this.topStyle = topStyle;
        this.topColor = topColor;
        this.bottomStyle = bottomStyle;
        this.bottomColor = bottomColor;
        this.diagonalStyle = diagonalStyle;
        this.diagonalColor = diagonalColor;
        this.diagonalKind = diagonalKind;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
