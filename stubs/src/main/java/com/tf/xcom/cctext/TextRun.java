package com.tf.xcom.cctext;

import java.awt.Font;

/** Stand-in for the maker's text run: characters from a start index in one font. */
public class TextRun {

    private final int start;
    private final short fontIndex;
    int length;
    float x;
    float width;
    int height;
    Font font;
    byte colorIndex;
    byte underline;
    boolean strikeout;

    public TextRun(int start, int fontIndex) {
        this.start = start;
        this.fontIndex = (short) fontIndex;
    }

    public short getStart() {
        return (short) start;
    }

    public int getFrom() {
        return start;
    }

    public short getFontIndex() {
        return fontIndex;
    }

    public short getFormatIndex() {
        return fontIndex;
    }

    public int getHeight() {
        return height;
    }

    public int getSectionCount() {
        return length > 0 ? 1 : 0;
    }

    public TextSection getSection(int index) {
        return new TextSection(start, length, width);
    }
}
