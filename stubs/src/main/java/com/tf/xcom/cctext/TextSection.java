package com.tf.xcom.cctext;

/** Stand-in for the maker's text section: a measured piece of a run (type 0 text, 3 blank). */
public class TextSection {

    private final int start;
    private final int length;
    private final float width;

    public TextSection(int start, int length, float width) {
        this.start = start;
        this.length = length;
        this.width = width;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public float getWidth() {
        return width;
    }

    /** 3 when the section holds only blanks, else 0. */
    public byte getType(char[] data) {
        for (int i = start; i < start + length && i < data.length; i++) {
            if (!Character.isWhitespace(data[i])) {
                return 0;
            }
        }
        return 3;
    }
}
