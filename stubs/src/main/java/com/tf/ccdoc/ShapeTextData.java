package com.tf.ccdoc;

import com.tf.xcom.cctext.TextRun;

/** Stand-in for the maker's com.tf.ccdoc.ShapeTextData: the text of a shape, its runs and alignment. */
public class ShapeTextData {
    private final String text;
    private final TextRun[] runs;
    private final int horizontal, vertical;

    public ShapeTextData(String text, TextRun[] runs, int horizontal, int vertical) {
        this.text = text;
        this.runs = runs;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public String getText() { return text; }
    public TextRun[] getTextRuns() { return runs; }
    public int getHorizontalAlignment() { return horizontal; }
    public int getVerticalAlignment() { return vertical; }
}
