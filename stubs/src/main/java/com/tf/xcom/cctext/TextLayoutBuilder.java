package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccformat.format.FontTable;
import com.tf.xcom.ccformat.format.ParagraphInfo;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's text layout builder: lays out a cell's text in runs of the book's fonts through java.awt.font. */
public class TextLayoutBuilder {

    private final FontRenderContext frc;

    /** A null context means the default one, with anti-aliasing and fractional metrics. */
    public TextLayoutBuilder(FontRenderContext frc) {
        this.frc = frc != null ? frc : new FontRenderContext(null, true, true);
    }

    /** Layout with the book's first font as base font. */
    public TextLayoutResult createLayout(FontTable fonts, char[] chars, ParagraphInfo par, int rotation,
            Object richText, boolean rtl, boolean singleLine, boolean justify, float scale) {
        return createLayout(fonts, chars, 0, null, par, rotation, richText, rtl, false, Integer.MAX_VALUE,
                singleLine, justify, scale);
    }

    public TextLayoutResult createLayout(FontTable fonts, char[] chars, int fontIndex, Object unused,
            ParagraphInfo par, int rotation, Object richText, boolean rtl, boolean wrap, int width,
            boolean singleLine, boolean justify, float scale, int cellType) {
        return createLayout(fonts, chars, fontIndex, unused, par, rotation, richText, rtl, wrap, width,
                singleLine, justify, scale);
    }

    /**
     * Lays out chars in the base font fontIndex, or in the runs of richText (TextRun[]), at the
     * zoom scale. Wrap (a wrapped, justified or distributed cell) breaks lines at width; otherwise
     * the text stays on its lines (single line) and may run past width.
     */
    public TextLayoutResult createLayout(FontTable fonts, char[] chars, int fontIndex, Object unused,
            ParagraphInfo par, int rotation, Object richText, boolean rtl, boolean wrap, int width,
            boolean singleLine, boolean justify, float scale) {
        if (chars == null || chars.length == 0) {
            return createEmptyLayout(fonts, par, rotation, width, scale);
        }
        TextRun[] runs = richText instanceof TextRun[] && ((TextRun[]) richText).length > 0
                ? (TextRun[]) richText : new TextRun[] {new TextRun(0, fontIndex)};
        float indent = par == null ? 0 : par.getIndent(scale);
        TextLine[] lines = layoutLines(fonts, chars, runs, fontIndex, wrap ? width : 0, scale);
        LineSpacing spacing = wrap && justify && lines.length > 1 ? new LineSpacing() : null;
        return new TextLayoutResult(frc, chars, lines, indent, spacing, !wrap && lines.length == 1 && rotation == 0,
                rotation);
    }

    /** A layout of one empty line in the base font. */
    public TextLayoutResult createEmptyLayout(FontTable fonts, ParagraphInfo par, int rotation, int width,
            float scale) {
        Font f = font(fonts, 0, scale);
        LineMetrics m = f.getLineMetrics("", frc);
        TextLine line = new TextLine(new TextRun[0], 0, m.getAscent(), lineHeight(m), 0, 0);
        return new TextLayoutResult(frc, new char[0], new TextLine[] {line}, par == null ? 0 : par.getIndent(scale),
                null, false, 0);
    }

    private TextLine[] layoutLines(FontTable fonts, char[] chars, TextRun[] runs, int baseIndex,
            int wrapWidth, float scale) {
        int n = chars.length;
        Font[] charFonts = new Font[n];
        TextRun[] charRuns = new TextRun[n];
        for (int r = 0; r < runs.length; r++) {
            int from = Math.max(0, runs[r].getFrom());
            int to = r + 1 < runs.length ? Math.min(n, runs[r + 1].getFrom()) : n;
            Font f = font(fonts, runs[r].getFontIndex(), scale);
            for (int i = from; i < to; i++) {
                charFonts[i] = f;
                charRuns[i] = runs[r];
            }
        }
        Font base = font(fonts, baseIndex, scale);
        for (int i = 0; i < n; i++) {
            if (charFonts[i] == null) {
                charFonts[i] = base;
                charRuns[i] = runs[0];
            }
        }
        List<TextLine> lines = new ArrayList<TextLine>();
        int p = 0;
        while (p <= n) {
            int e = p;
            while (e < n && chars[e] != '\n' && chars[e] != '\r') {
                e++;
            }
            if (e == p) {
                LineMetrics m = (p < n ? charFonts[p] : base).getLineMetrics("", frc);
                lines.add(new TextLine(new TextRun[0], 0, m.getAscent(), lineHeight(m), p, p));
            } else {
                breakParagraph(fonts, chars, charFonts, charRuns, p, e, wrapWidth, lines);
            }
            if (e < n - 1 && chars[e] == '\r' && chars[e + 1] == '\n') {
                e++;
            }
            if (e >= n) {
                break;
            }
            p = e + 1;
        }
        return lines.toArray(new TextLine[lines.size()]);
    }

    private void breakParagraph(FontTable fonts, char[] chars, Font[] charFonts, TextRun[] charRuns,
            int from, int to, int wrapWidth, List<TextLine> lines) {
        AttributedString as = new AttributedString(new String(chars, from, to - from));
        for (int i = from; i < to; ) {
            int j = i;
            while (j < to && charFonts[j] == charFonts[i]) {
                j++;
            }
            as.addAttribute(TextAttribute.FONT, charFonts[i], i - from, j - from);
            i = j;
        }
        LineBreakMeasurer lbm = new LineBreakMeasurer(as.getIterator(), frc);
        float limit = wrapWidth > 0 ? wrapWidth : Float.MAX_VALUE;
        while (lbm.getPosition() < to - from) {
            int s = from + lbm.getPosition();
            TextLayout tl = lbm.nextLayout(limit);
            int e = from + lbm.getPosition();
            lines.add(line(fonts, chars, charFonts, charRuns, s, e, tl));
        }
    }

    private TextLine line(FontTable fonts, char[] chars, Font[] charFonts, TextRun[] charRuns, int s, int e,
            TextLayout tl) {
        List<TextRun> out = new ArrayList<TextRun>();
        float x = 0;
        for (int i = s; i < e; ) {
            int j = i;
            while (j < e && charFonts[j] == charFonts[i] && charRuns[j] == charRuns[i]) {
                j++;
            }
            Font f = charFonts[i];
            TextRun r = new TextRun(i, charRuns[i].getFontIndex());
            r.length = j - i;
            r.font = f;
            r.x = x;
            r.width = (float) f.getStringBounds(chars, i, j, frc).getWidth();
            r.height = lineHeight(f.getLineMetrics(chars, i, j, frc));
            FontFormat ff = fonts == null ? null : fonts.getFont(r.getFontIndex());
            if (ff != null) {
                r.colorIndex = ff.getColorIndex();
                r.underline = ff.getUnderline();
                r.strikeout = ff.isStrikeout();
            }
            x += r.width;
            out.add(r);
            i = j;
        }
        float width = tl.getVisibleAdvance();
        int height = (int) Math.ceil(tl.getAscent() + tl.getDescent() + tl.getLeading());
        return new TextLine(out.toArray(new TextRun[out.size()]), width, tl.getAscent(), height, s, e);
    }

    private static int lineHeight(LineMetrics m) {
        return (int) Math.ceil(m.getAscent() + m.getDescent() + m.getLeading());
    }

    /** The book's font at index and scale; the default sans serif 10 pt without one. */
    private static Font font(FontTable fonts, int index, float scale) {
        FontFormat ff = fonts == null ? null : fonts.getFont(index);
        return ff != null ? ff.getFont(scale) : new Font(Font.SANS_SERIF, Font.PLAIN, 1).deriveFont(13.3f * scale);
    }
}
