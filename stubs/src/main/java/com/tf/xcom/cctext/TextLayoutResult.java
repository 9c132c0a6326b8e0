package com.tf.xcom.cctext;

import java.awt.font.FontRenderContext;

/** Stand-in for the maker's text layout result: the lines of a laid-out text and their extent. */
public class TextLayoutResult implements TextFlow {

    final char[] chars;
    final TextLine[] lines;
    final float contentWidth, textWidth;
    final int height, textHeight, rotation;
    final float indent;
    final LineSpacing lineSpacing;
    final boolean overflowable;
    final FontRenderContext frc;

    TextLayoutResult(FontRenderContext frc, char[] chars, TextLine[] lines, float indent, LineSpacing spacing,
            boolean overflowable, int rotation) {
        this.frc = frc;
        this.chars = chars;
        this.lines = lines;
        this.indent = indent;
        this.lineSpacing = spacing;
        this.overflowable = overflowable;
        float w = 0;
        int h = 0;
        for (TextLine l : lines) {
            l.y = h;
            w = Math.max(w, l.width);
            h += l.height;
        }
        this.textWidth = w;
        this.textHeight = h;
        // turned text (degrees counter-clockwise; 255, stacked, stays flat) takes its turned extent
        this.rotation = Math.abs(rotation) <= 90 ? rotation : 0;
        double a = Math.toRadians(this.rotation), cos = Math.abs(Math.cos(a)), sin = Math.abs(Math.sin(a));
        this.contentWidth = (float) (w * cos + h * sin);
        this.height = (int) Math.ceil(w * sin + h * cos);
    }

    public int getLineCount() {
        return lines.length;
    }

    public TextLine getLine(int index) {
        return lines[index];
    }

    public TextLine[] getLines() {
        return lines;
    }

    /** Width of the widest line, of the turned lines' extent when rotated. */
    public float getContentWidth() {
        return contentWidth;
    }

    public float getTextWidth() {
        return contentWidth;
    }

    public int getWidth() {
        return (int) Math.ceil(contentWidth);
    }

    public int getHeight() {
        return height;
    }

    public float getIndent() {
        return indent;
    }

    public LineSpacing getLineSpacing() {
        return lineSpacing;
    }

    /** A single unwrapped, unrotated line may run over into the neighbouring empty cells. */
    public boolean isOverflowable() {
        return overflowable;
    }
}
