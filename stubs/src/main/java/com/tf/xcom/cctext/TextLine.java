package com.tf.xcom.cctext;

/** Stand-in for the maker's text line: one laid-out line, its runs and metrics. */
public class TextLine {

    final TextRun[] runs;
    final float width;
    final float ascent;
    final int height;
    final int start;
    final int end;
    int y;

    TextLine(TextRun[] runs, float width, float ascent, int height, int start, int end) {
        this.runs = runs;
        this.width = width;
        this.ascent = ascent;
        this.height = height;
        this.start = start;
        this.end = end;
    }

    public TextRun[] getRuns() {
        return runs;
    }

    public int getRunCount() {
        return runs.length;
    }

    /** The first run of the line (an empty one for an empty line). */
    public TextRun getRun() {
        return runs.length > 0 ? runs[0] : new TextRun(start, 0);
    }
}
