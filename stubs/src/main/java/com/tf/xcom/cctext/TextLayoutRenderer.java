package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.ParagraphInfo;

import java.awt.Rectangle;

/** Stand-in for the maker's text layout renderer: places a layout in its cell by the alignment of its {@link TextMeasurer}. */
public class TextLayoutRenderer {

    static final int LEFT = 8388608, CENTER = 16777216, RIGHT = 25165824, FILL = 33554432,
            JUSTIFY = 41943040, CENTER_ACROSS = 50331648, DISTRIBUTED = 58720256;
    static final int V_CENTER = 524288, V_BOTTOM = 1048576;
    private static final int BASE_LINE_HEIGHT = 17;

    private TextLayoutResult layout;
    private final TextMeasurer measurer;
    private Rectangle bounds;
    private float fontSize = 1f;

    public TextLayoutRenderer(TextLayoutResult layout, TextMeasurer measurer, Rectangle bounds) {
        this.layout = layout;
        this.measurer = measurer;
        this.bounds = bounds;
    }

    /** Right padding plus the indent: 2 px and 9 px per indent level, at the zoom. */
    public static int getHorizontalPadding(int indentLevel, float zoom) {
        return Math.round((2 + indentLevel * 9) * zoom);
    }

    public static int getLeftPadding(float indent) {
        return 2 + Math.round(indent);
    }

    /** Line height in pixels: a percentage of the base line height, or points. */
    public static int getLineHeight(int spacingType, float spacing, ParagraphInfo par) {
        int h = spacingType == ParagraphInfo.SPACING_POINTS ? Math.round(spacing * 96f / 72f)
                : Math.round(BASE_LINE_HEIGHT * (spacing > 0 ? spacing : 100) / 100f);
        return h > 0 ? h : BASE_LINE_HEIGHT;
    }

    public void setLayout(TextLayoutResult layout) {
        this.layout = layout;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float size) {
        this.fontSize = size;
    }

    public TextMeasurer getAlignmentInfo() {
        return measurer;
    }

    /** The placement style handed to the text renderer. */
    public TextMeasurer getStyle() {
        return measurer;
    }

    public TextMeasurer getPattern() {
        return measurer;
    }

    /** X where the widest line starts. */
    public int getTextX() {
        if (layout == null || bounds == null) {
            return bounds == null ? 0 : bounds.x;
        }
        return Math.round(lineX(layout, layout.getContentWidth(), bounds, measurer, fontSize));
    }

    static int mode(TextMeasurer m) {
        int a = m == null ? 0 : m.getAlignment();
        if (a == 0 || a == FILL || a == JUSTIFY) {
            a = LEFT;
        } else if (a == CENTER_ACROSS || a == DISTRIBUTED) {
            a = CENTER;
        }
        if (a == LEFT && m != null && m.isRightToLeft()) {
            a = RIGHT;
        }
        return a;
    }

    static float lineX(TextLayoutResult l, float lineWidth, Rectangle r, TextMeasurer m, float zoom) {
        int indent = m == null ? 0 : Math.round(m.getIndentLevel() * 9 * zoom);
        switch (mode(m)) {
        case CENTER:
            return r.x + (r.width - lineWidth) / 2;
        case RIGHT:
            return r.x + r.width - 2 * zoom - indent - lineWidth;
        default:
            return r.x + getLeftPadding(l.getIndent()) + indent;
        }
    }

    static float textY(TextLayoutResult l, Rectangle r, TextMeasurer m) {
        int v = m == null ? V_BOTTOM : m.getVertical();
        if (v == V_CENTER) {
            return r.y + (r.height - l.getHeight()) / 2f;
        } else if (v == V_BOTTOM) {
            return r.y + r.height - l.getHeight() - 1;
        }
        return r.y + 1;
    }
}
