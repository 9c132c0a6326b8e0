/*
 * Answers a GlyphView's layout questions and paints its text through Swing's tab-aware Utilities
 * routines, measuring with the font the view reports. Every method fetches metrics afresh, so a
 * font change in the document shows on the next call rather than being cached. Tabs go to the
 * view's TabExpander along with the model offset where the measured text starts.
 */
package com.tf.calcview.control.text;

import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;

import javax.swing.text.BadLocationException;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

/**
 * Measures and paints a glyph view's text with the font the view gets from its document, in the
 * metrics of the component that shows it.
 */
class StyledGlyphPainter extends GlyphView.GlyphPainter {

    /**
     * When the view is not yet inside a container, the default toolkit's metrics for the same font
     * are used instead.
     */
    private static FontMetrics metrics(GlyphView v) {
        Container c = v.getContainer();
        return c != null ? c.getFontMetrics(v.getFont()) : Toolkit.getDefaultToolkit().getFontMetrics(v.getFont());
    }

    /**
     * Reuses the shape when it already is a Rectangle, so the result may be the caller's own
     * object and is only read here.
     */
    private static Rectangle bounds(Shape a) {
        return (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();
    }

    public float getSpan(GlyphView v, int p0, int p1, TabExpander e, float x) {
        return Utilities.getTabbedTextWidth(v.getText(p0, p1), metrics(v), (int) x, e, p0);
    }

    public float getHeight(GlyphView v) {
        return metrics(v).getHeight();
    }

    public float getAscent(GlyphView v) {
        return metrics(v).getAscent();
    }

    public float getDescent(GlyphView v) {
        return metrics(v).getDescent();
    }

    public void paint(GlyphView v, Graphics g, Shape a, int p0, int p1) {
        FontMetrics fm = metrics(v);
        Rectangle alloc = bounds(a);
        int x = alloc.x;
        int p = v.getStartOffset();
        // When painting starts partway into the view, the width from the view's start to p0 is
        // added, so the fragment lands where it would sit in the full run.
        if (p != p0) {
            x += Utilities.getTabbedTextWidth(v.getText(p, p0), fm, x, v.getTabExpander(), p);
        }
        g.setFont(fm.getFont());
        // The baseline is the allocation's top plus the font ascent.
        Utilities.drawTabbedText(v.getText(p0, p1), x, alloc.y + fm.getAscent(), g, v.getTabExpander(), p0);
    }

    public Shape modelToView(GlyphView v, int pos, Position.Bias bias, Shape a) throws BadLocationException {
        Rectangle alloc = bounds(a);
        int p0 = v.getStartOffset();
        int p1 = v.getEndOffset();
        if (pos < p0 || pos > p1) {
            throw new BadLocationException("modelToView - can't convert", p1);
        }
        FontMetrics fm = metrics(v);
        // A position at the view's end maps to the allocation's right edge instead of a measured
        // width; the caret rectangle is zero wide and one font height tall.
        int w = (pos == p1) ? alloc.width
                : Utilities.getTabbedTextWidth(v.getText(p0, pos), fm, alloc.x, v.getTabExpander(), p0);
        return new Rectangle(alloc.x + w, alloc.y, 0, fm.getHeight());
    }

    public int viewToModel(GlyphView v, float x, float y, Shape a, Position.Bias[] biasReturn) {
        Rectangle alloc = bounds(a);
        int p0 = v.getStartOffset();
        Segment text = v.getText(p0, v.getEndOffset());
        biasReturn[0] = Position.Bias.Forward;
        return p0 + Utilities.getTabbedTextOffset(text, metrics(v), alloc.x, (int) x, v.getTabExpander(), p0);
    }

    public int getBoundedPosition(GlyphView v, int p0, float x, float len) {
        Segment text = v.getText(p0, v.getEndOffset());
        // The false argument turns off rounding to the nearest character, so the returned offset
        // is the last one whose text fits between x and x + len.
        return p0 + Utilities.getTabbedTextOffset(text, metrics(v), (int) x, (int) (x + len), v.getTabExpander(), p0, false);
    }
}
