/*
 * A label view that paints its glyphs with extra styling read from the element's attributes.
 * checkPainter lazily makes one StyledGlyphPainter and asks it for a painter for this view's
 * range. paint fills the background unless the host EditorTextPane has a text painter, and it
 * paints layered highlights. It then draws marked composed text, or the selection in the selection
 * color, or otherwise the whole range. paintSegment draws one range with an optional gray shadow,
 * underline, double underline and strikethrough.
 */
package com.tf.calcview.control.text;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.AttributeSet;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LabelView;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Segment;
import javax.swing.text.View;

import com.tf.common.util.OSValidator;
import com.tf.xcom.ccutil.GraphicsUtil;

/**
 * Subclass of the <code>LabelView</code> supporting underline, double underline,
 * strikethrough and font shadow attributes.
 */
public class StyledLabelView extends LabelView {

    /**
     * Static and shared by all instances. It is created on the first checkPainter call and never
     * reset.
     */
    static GlyphView.GlyphPainter painter = null;
    
    /**
     * constructor for StyledLabelView.
     * @param elem
     */
    public StyledLabelView(Element elem) {
        super(elem);
    }
    
    protected void checkPainter() {
        if(getGlyphPainter() == null) {
            if(painter==null) {
                painter = new StyledGlyphPainter();
            }
            // The shared painter hands out a painter for this view's start and end offsets.
            setGlyphPainter(painter.getPainter(this, getStartOffset(), getEndOffset()));
        }
    }
    
    public void paint(Graphics g, Shape a) {
        checkPainter();
        
        boolean drawn = false;
		// The cast requires the view to sit inside an EditorTextPane; any other container throws
		// ClassCastException.
		EditorTextPane host = (EditorTextPane) getContainer();
        int p0 = getStartOffset();
        int p1 = getEndOffset();
        Rectangle r = (a instanceof Rectangle) ? (Rectangle)a : a.getBounds();
        Color bg = getBackground();
        Color fg = getForeground();
		
        // paint the background unless a text painter is set
        if (bg != null && host.getTextPainter() == null) {
            g.setColor(bg);
            g.fillRect(r.x, r.y, r.width, r.height);
        }

        // paint the highlights in case the composed text is painted below them
        if (host instanceof JTextComponent) {
            JTextComponent tc = (JTextComponent) host;
            Highlighter h = tc.getHighlighter();
            if (h instanceof LayeredHighlighter) {
                ((LayeredHighlighter) h).paintLayeredHighlights(g, p0, p1, a, tc, this);
            }
        }
		
        if(isMarked(getElement())) {
        	
            // On platforms other than Mac, composed text is painted normally and then inverted by
            // an XOR fill over the whole allocation. On Mac, a one-pixel underline two pixels
            // above the bottom marks it instead.
            if(!OSValidator.isMac()) { // Mac and other platforms mark composed text differently
                g.setColor(Color.BLACK);
                
                Rectangle bb = a.getBounds();
                int y = bb.y + bb.height - 2;
                drawn = true;
                
                paintSegment(g, a, fg, p0, p1);
                
                g.setXORMode(Color.WHITE);
                g.setColor(Color.BLACK);
                Rectangle rr = a.getBounds();
                g.fillRect(rr.x, rr.y, rr.width, rr.height);
                g.setPaintMode();
            } 
            else {
                g.setColor(Color.black);
                // paint a line underneath it to indicate the composed text
                Rectangle bb = a.getBounds();
                
                int y = bb.y + bb.height - 2;
                
                GraphicsUtil.drawUnderline(g, bb.x, bb.x + bb.width, y, 1, 1);
            }
        } 
        else {
            JTextComponent tc = (JTextComponent) host;
            Color selFG = tc.getSelectedTextColor();
            
            // getCaret() may return null
            Caret caret = tc.getCaret();
            // When the caret hides the selection, the selection color is set equal to the normal
            // color, so the selection branch below is skipped.
            if (caret != null && !caret.isSelectionVisible()) {
                selFG = fg;
            }
            
            // paint the selected part with the selection color
            if (selFG != null && !selFG.equals(fg)) {
                int p = tc.getSelectionStart();
                int q = tc.getSelectionEnd();
                
                if (p != q) {
                    
                    // Clamps the selection to this view's range. For a view [10,20] and a
                    // selection [15,30], p2 = 15 and p3 = 20, so 10-15 is painted in fg and 15-20
                    // in the selection color.
                    int p2 = (p <= p0) ? p0 : Math.min(p, p1);
                    int p3 = (q >= p1) ? p1 : Math.max(q, p0);
                    
                    if (p2 != p3) {
                        drawn = true;

                        if (p2 > p0) {
                            paintSegment(g, a, fg, p0, p2);
                        }
                        
                        paintSegment(g, a, selFG, p2, p3);
                        
                        if (p3 < p1) {
                            paintSegment(g, a, fg, p3, p1);
                        }
                    }
                }
            }
        }
                    
        // Covers the cases where neither the composed-text branch nor the selection branch painted
        // anything, including a selection lying outside this view.
        if (!drawn) {
            paintSegment(g, a, fg, p0, p1);
        }
    }
    
    /**
     * @param element Element
     * @return whether the element is marked with composed text.
     */
    public static boolean isMarked(Element element) {
        return TextStyles.isComposedText(element.getAttributes());
    }
    
    protected void paintSegment(Graphics g, Shape a, Color fg, int p0, int p1) {
        g.setColor(fg);
        
        GlyphPainter gp = getGlyphPainter();        
        AttributeSet atts = getElement().getAttributes();

        // Check & paint the font shadow feature
        if(TextStyles.isFontShadow(atts)) {
            // The shadow is the same glyphs drawn in light gray, shifted 2 pixels right and down
            // before the real text. The translate is undone at once so later drawing is not
            // shifted.
            g.setColor(Color.lightGray);
            g.translate(2, 2);
            gp.paint(this, g, a, p0, p1);
            g.translate(-2, -2);
            g.setColor(fg);
        }
        
        // Paint the segment
        gp.paint(this, g, a, p0, p1);
        
        boolean strike = isStrikeThrough();
        
        // Check & paint the underline or double-underline feature.
        boolean underline = isUnderline();
        // A nonzero underline byte from TextStyles draws the single line even when isUnderline is
        // false.
        byte doubleUnderline = TextStyles.getUnderline(atts);
        
        if (strike || underline || doubleUnderline != 0) {
            Rectangle alloc = (a instanceof Rectangle) ? (Rectangle)a :         
                a.getBounds();
            View parent = this.getParent();
            // When this view ends where its parent does, trailing whitespace is dropped from the
            // decorated range, so the lines stop before trailing spaces or the line break.
            if( (parent != null) && parent.getEndOffset() == p1 ) {
                Segment  segment = getText(p0, p1);
                while( segment.count > 0 && Character.isWhitespace( segment.array[segment.offset + segment.count - 1] ))
                    {
                    p1 --;
                    segment.count --;
                    }
            }
            int x = alloc.x;
            int x0 = alloc.x;
            int p = getStartOffset();
            // x starts at the allocation's left edge. When p0 is later than the view start, it
            // moves right by the span up to p0, so the lines begin under the segment's first
            // glyph.
            if (p != p0) {
                x = x0 + (int) gp.getSpan(this, p, p0, getTabExpander(), x);
            }            
            x0 = x;
            int x1 = x0 + (int) gp.getSpan(this, p0, p1, getTabExpander(), x);
            int flag = (int) gp.getDescent(this);
            // The baseline is the allocation bottom minus the descent. The strike line sits 30% of
            // the ascent above it, so an ascent of 10 puts it 3 pixels up.
            int y = alloc.y + alloc.height - (int) gp.getDescent(this);
            int y0 = y;

            // An underline is drawn one pixel below the baseline. An underline value of 2 adds a
            // second line 2 pixels lower.
            if(underline || doubleUnderline != 0) {
                y++;
                g.drawLine(x0, y, x1, y);
            }
            if (doubleUnderline == 2) {
                g.drawLine(x0, y + 2, x1, y + 2);
            }
			if (strike) {
				g.drawLine(x0, y0 - (int)(gp.getAscent(this) * 0.3f), x1, y0 - (int)(gp.getAscent(this) * 0.3f));
			}
        }
    }
}
