package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.FormatTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;

/** Stand-in for the maker's text renderer: draws a laid-out cell text run by run, aligned and clipped in its cell. */
public class TextRenderer {

    private Rectangle bounds;
    private FormatTable formats;
    private float scale = 1f;

    public TextRenderer(Rectangle bounds, FormatTable formats) {
        this.bounds = bounds;
        this.formats = formats;
    }

    /** The painted component's bounds; text is clipped to their size at the origin. */
    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public void setFormatTable(FormatTable formats) {
        this.formats = formats;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void drawText(Graphics2D g, TextLayoutResult l, Rectangle cellRect, Rectangle displayRect,
            TextMeasurer style) {
        draw(g, l, cellRect, displayRect, style);
    }

    /** Draws l placed in cellRect, clipped to displayRect (the cell and the cells it runs over). */
    public void draw(Graphics2D g, TextLayoutResult l, Rectangle cellRect, Rectangle displayRect,
            TextMeasurer style) {
        if (l == null || cellRect == null || l.lines.length == 0) {
            return;
        }
        Shape clip = g.getClip();
        Color color = g.getColor();
        Font font = g.getFont();
        Object fm = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS);
        Object aa = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        if (l.frc != null) {
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, l.frc.usesFractionalMetrics()
                    ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, l.frc.isAntiAliased()
                    ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        Rectangle area = displayRect != null && !displayRect.isEmpty() ? displayRect : cellRect;
        g.clip(area);
        if (bounds != null) {
            g.clipRect(0, 0, bounds.width, bounds.height);
        }
        float top = TextLayoutRenderer.textY(l, cellRect, style), left = 0;
        AffineTransform at = g.getTransform();
        if (l.rotation != 0) {
            // the lines turn about the centre of their turned extent, placed as the text would be
            float cx = TextLayoutRenderer.lineX(l, l.contentWidth, cellRect, style, scale) + l.contentWidth / 2;
            float cy = top + l.height / 2f;
            g.rotate(Math.toRadians(-l.rotation), cx, cy);
            top = cy - l.textHeight / 2f;
            left = cx - l.textWidth / 2;
        }
        int align = style == null ? 0 : style.getAlignment();
        for (int i = 0; i < l.lines.length; i++) {
            TextLine line = l.lines[i];
            float y = top + line.y + line.ascent;
            if (align == TextLayoutRenderer.FILL && line.width > 0) {
                float end = cellRect.x + cellRect.width - 2 * scale;
                for (float x = cellRect.x + TextLayoutRenderer.getLeftPadding(l.getIndent());
                        x + line.width <= end; x += line.width) {
                    drawLine(g, l.chars, line, x, y, 0);
                }
                continue;
            }
            float gap = 0;
            if (align == TextLayoutRenderer.JUSTIFY && line.end < l.chars.length
                    && l.chars[line.end] != '\n' && l.chars[line.end] != '\r') {
                int blanks = blanks(l.chars, line);
                float free = cellRect.width - TextLayoutRenderer.getHorizontalPadding(0, scale)
                        - TextLayoutRenderer.getLeftPadding(l.getIndent()) - line.width;
                gap = blanks > 0 && free > 0 ? free / blanks : 0;
            }
            drawLine(g, l.chars, line, l.rotation != 0 ? left
                    : TextLayoutRenderer.lineX(l, line.width, cellRect, style, scale), y, gap);
        }
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, fm);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, aa);
        g.setFont(font);
        g.setColor(color);
        g.setTransform(at);
        g.setClip(clip);
    }

    private void drawLine(Graphics2D g, char[] chars, TextLine line, float x, float y, float gap) {
        for (TextRun r : line.runs) {
            String s = new String(chars, r.getFrom(), r.length);
            float rx = x + r.x + gap * blanksBefore(chars, line.start, r.getFrom());
            g.setFont(r.font);
            g.setColor(color(r.colorIndex));
            if (gap > 0) {
                float cx = rx;
                for (String word : s.split("(?<= )")) {
                    g.drawString(word, cx, y);
                    cx += (float) r.font.getStringBounds(word, g.getFontRenderContext()).getWidth()
                            + (word.endsWith(" ") ? gap : 0);
                }
            } else {
                g.drawString(s, rx, y);
            }
            float w = r.width + gap * (blanksBefore(chars, line.start, r.getFrom() + r.length)
                    - blanksBefore(chars, line.start, r.getFrom()));
            if (r.underline != 0) {
                g.fillRect(Math.round(rx), Math.round(y + 1), Math.round(w), r.underline == 2 ? 1 : Math.max(1, Math.round(scale)));
                if (r.underline == 2) {
                    g.fillRect(Math.round(rx), Math.round(y + 3), Math.round(w), 1);
                }
            }
            if (r.strikeout) {
                g.fillRect(Math.round(rx), Math.round(y - r.font.getSize2D() / 3), Math.round(w), 1);
            }
        }
    }

    private Color color(byte index) {
        Color c = formats == null ? null : formats.getColor(index & 0xff);
        return c != null ? c : Color.BLACK;
    }

    private static int blanks(char[] chars, TextLine line) {
        int end = line.end;
        while (end > line.start && chars[end - 1] == ' ') {
            end--;
        }
        return blanksBefore(chars, line.start, end);
    }

    private static int blanksBefore(char[] chars, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            if (chars[i] == ' ') {
                n++;
            }
        }
        return n;
    }

    /** Draws plain text in one font and colour, wrapped to the rectangle's width from its top. */
    public static void drawWrapped(Graphics2D g, String text, Font font, Color color, Rectangle r) {
        Shape clip = g.getClip();
        g.clip(r);
        g.setColor(color);
        FontRenderContext frc = g.getFontRenderContext();
        float y = r.y;
        for (String para : text.split("\r\n|\r|\n", -1)) {
            if (para.isEmpty()) {
                y += font.getLineMetrics(" ", frc).getHeight();
                continue;
            }
            AttributedString as = new AttributedString(para);
            as.addAttribute(TextAttribute.FONT, font);
            LineBreakMeasurer lbm = new LineBreakMeasurer(as.getIterator(), frc);
            while (lbm.getPosition() < para.length() && y < r.y + r.height) {
                TextLayout tl = lbm.nextLayout(Math.max(1, r.width));
                y += tl.getAscent();
                tl.draw(g, r.x, y);
                y += tl.getDescent() + tl.getLeading();
            }
        }
        g.setClip(clip);
    }
}
