package com.tf.xcom.cctext;

/** Stand-in for the maker's text measurer: the alignment a text is placed with in its cell. */
public class TextMeasurer {

    private int alignment;
    private int vertical;
    private byte indentLevel;
    private boolean rightToLeft;

    public void setAlignment(int alignment, int vertical, byte indentLevel, short indentation,
            boolean rtlDefault, boolean realign) {
        this.alignment = alignment;
        this.vertical = vertical;
        this.indentLevel = indentLevel;
        this.rightToLeft = rtlDefault || realign;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getVertical() {
        return vertical;
    }

    public byte getIndentLevel() {
        return indentLevel;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }
}
