/*
 * Swing button that paints all of itself. paint fills the background and draws a raised bevel, or
 * a flat shadow frame while pressed, then centres an arrow drawn by paintArrow from the
 * fillTriangle and fillQuad helpers. The direction is NORTH, EAST, SOUTH or WEST from
 * SwingConstants, or one of the two extra codes declared here. Disabled arrows are filled in the
 * shadow colour with a highlight offset. paint and paintArrow undo every translation they make,
 * and paint restores the caller's colour on each exit.
 */
package com.tf.calcview.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import com.tf.xcom.ccutil.GraphicsUtil;

/**
 * An arrow button, with button decorations and a visible arrow.
 */

public class ArrowButton extends JButton implements SwingConstants {
    /**
     * Values past the compass constants that paintArrow tests. LEFT_ARROW paints an east-pointing
     * triangle with a two-pixel bar just past its tip, and RIGHT_ARROW paints a two-pixel bar
     * followed by a west-pointing triangle.
     */
    public static final int LEFT_ARROW = 9;
    public static final int RIGHT_ARROW = 10;
    
    /**
    * Direction the arrow should point.
    * One of NORTH, SOUTH, EAST, WEST, LEFT_ARROW, RIGHT_ARROW
    */
    protected int arrowDirection;
    
    public ArrowButton(int dir) {
        setArrowDirection(dir);
        setBackground(UIManager.getColor("control"));
    }

    public int getArrowDirection() {
        return arrowDirection;
    }

    public void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
    }

    public Dimension getPreferredSize() {
        return new Dimension(16,16);
    }
    
    /**
     * Five pixels matches the cut-off in paint, below which no arrow is drawn.
     */
    public Dimension getMinimumSize() {
        return(new Dimension(5,5));
    }
    
    public Dimension getMaximumSize() {
        return(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
    }
    
    /**
     * Returning false keeps these buttons out of keyboard focus traversal.
     */
    public boolean isFocusTraversable() {
        return false;
    }
    
    public void paint(Graphics g) {
        int w = getSize().width;
        int h = getSize().height;
        
        // Kept so every exit path can restore the caller's colour.
        Color fg = g.getColor();
        boolean inverted = this.getModel().isPressed();
        boolean enabled = this.isEnabled();

        g.setColor(getBackground());
        // The fill leaves a one-pixel edge on each side for the bevel lines drawn next.
        GraphicsUtil.fillRect(g, 1,1,w-2,h-2);

        if(inverted) {
            g.setColor(UIManager.getColor("controlShadow"));
            g.drawRect(0, 0, w-1,h-1);
        } else {
            // Raised look: white along the left column and the second row, and dark gray on the
            // top, bottom and right edges.
            g.setColor(Color.white);
            g.drawLine(0, 1, 0, h-1);
            g.drawLine(1, 1, w-2, 1);
        
            g.setColor(Color.darkGray);
            g.drawLine(0, 0, w-1, 0);
            g.drawLine(0, h-1, w-1, h-1);
            g.drawLine(w-1, h-1, w-1, 0);
        }

        // If either side is under 5 pixels there is no room for an arrow, so only the frame is
        // painted.
        if(h < 5 || w < 5) {
            g.setColor(fg);
            return;
        }

        // Shifting by one pixel while pressed makes the arrow look pushed in. It is undone after
        // painting.
        if(inverted) {
            g.translate(1,1);
        }
        // The arrow box is a third of the inner size. For example, 16x16 gives size (16-2)/3 = 4
        // and origin x = y = (16-4)/2 = 6.
        int size = Math.min((h-2)/3, (w-2)/3);
        int x = (w - size) / 2;
        int y = (h - size) / 2;
        paintArrow( g, x, y, size, arrowDirection, enabled );
        if(inverted) {
            g.translate(-1, -1);
        }
        
        g.setColor(fg);
    }
    
    /**
    * Set up a triangle and fill it.
    */
    public void fillTriangle(Graphics g, int a1, int a2, int b1, int b2, int c1, int c2) {
        // The outline is drawn as well as filled so the polygon's edge pixels are painted too.
        Polygon p = new Polygon();
        p.addPoint(a1,a2);
        p.addPoint(b1,b2);
        p.addPoint(c1,c2);
        g.drawPolygon(p);
        g.fillPolygon(p);
    }
    
    /**
    * Set up a 4 point quadrilateral and fill it.
    */
    public void fillQuad(Graphics g, int a1, int a2, int b1, int b2,
                                     int c1, int c2, int d1, int d2) {
        Polygon p = new Polygon();
        p.addPoint(a1,a2);
        p.addPoint(b1,b2);
        p.addPoint(c1,c2);
        p.addPoint(d1,d2);
        g.drawPolygon(p);
        g.fillPolygon(p);
    }

    
    /**
     * Coordinates in each case are relative to (x, y). For bsize 4, mid is 2, and NORTH uses base
     * points (-1,3) and (5,3) with the tip at (2,0), so the base is 2*bsize-2 = 6 pixels wide,
     * centred on mid.
     */
    public void paintArrow(Graphics g, int x, int y, int bsize, int direction, boolean enabled) {
        int step = 0;
        // The minimum of 2 keeps mid at least 1, so the shapes do not collapse.
        bsize = Math.max(bsize, 2);
        int mid = bsize/2;

        // Matched by the translate(-x, -y) at the end. Each case must leave the translation
        // balanced.
        g.translate(x, y);
        if(enabled) {
            g.setColor(Color.black);
        } else {
            g.setColor(UIManager.getColor("controlShadow"));
        }
        // Any direction that is not handled falls to default and paints nothing.
        switch(direction) {
        case NORTH:
            fillTriangle(g, mid-bsize+1, bsize-1, mid+bsize-1, bsize-1, mid, 0);
            if(!enabled) {
                g.setColor(UIManager.getColor("controlHighlight"));
                g.drawLine(mid-bsize+1, bsize-1, mid+bsize-1, bsize-1);
            }
            break;
        case EAST:
            // Disabled: the highlight copy, shifted by (1,1), is built from vertical lines that
            // shrink from 2*bsize-1 pixels to 1. The shadow colour then paints the real arrow on
            // top of it.
            if(!enabled) {
                g.translate(1, 1);
                g.setColor(UIManager.getColor("controlHighlight"));
                for(int i = bsize-1; i >= 0; i--) {
                    g.drawLine(step, mid-i, step, mid+i);
                    step++;
                }
                g.translate(-1, -1);
                g.setColor(UIManager.getColor("controlShadow"));
            }
            // The base runs down x=0. Two tip points at x=bsize-1 (rows mid-1 and mid) give a
            // two-pixel tip.
            fillQuad(g, 0, mid-bsize, 0, mid+bsize-1, bsize-1, mid, bsize-1, mid-1);
            break;
        case SOUTH:
            // The offset copy here is drawn in the highlight colour, as in the other cases.
            if(!enabled) {
                g.translate(1, 1);
                g.setColor(UIManager.getColor("controlHighlight"));
                for(int i = bsize-1; i >= 0; i--) {
                    g.drawLine(mid-i, step, mid+i, step);
                    step++;
                }
                g.translate(-1, -1);
                g.setColor(UIManager.getColor("controlShadow"));
            }
            // The south triangle is drawn one pixel lower, and the shift is undone straight after.
            g.translate(0, 1);
            fillTriangle(g, mid-bsize+1, 0, mid+bsize-1, 0, mid, bsize-1);
            g.translate(0, -1);
            break;
        case WEST:
            fillQuad(g, bsize-1, mid-bsize, bsize-1, mid+bsize-1, 0, mid, 0, mid-1);
            if(!enabled) {
                // For NORTH and WEST a disabled arrow gets only a highlight line, not a full
                // offset copy.
                g.setColor(UIManager.getColor("controlHighlight"));
                g.drawLine(bsize-1, mid-bsize+1, bsize-1, mid+bsize-1);
            }
            break;
        case LEFT_ARROW:
            if(!enabled) {
                g.translate(1, 1);
                g.setColor(UIManager.getColor("controlHighlight"));
                for(int i = bsize-1; i >= 0; i--) {
                    g.drawLine(step, mid-i, step, mid+i);
                    step++;
                }
                g.translate(-1, -1);
                g.setColor(UIManager.getColor("controlShadow"));
            }
            // The triangle starts at x=-1 so that, with the bar at bsize and bsize+1, the whole
            // shape still fits around the box.
            fillQuad(g, -1, mid-bsize, -1, mid+bsize-1, bsize-2, mid, bsize-2, mid-1);
            g.drawLine(bsize+1, mid-bsize, bsize+1, mid+bsize-1);
            g.drawLine(bsize, mid-bsize, bsize, mid+bsize-1);
            break;
        case RIGHT_ARROW:
            // The bar is drawn first at x=-1 and -2, left of the box, in the arrow colour.
            g.drawLine(-1, mid-bsize, -1, mid+bsize-1);
            g.drawLine(-2, mid-bsize, -2, mid+bsize-1);
            fillQuad(g, bsize, mid-bsize, bsize, mid+bsize-1, 1, mid, 1, mid-1);
            if(!enabled) {
                g.setColor(UIManager.getColor("controlHighlight"));
                g.drawLine(bsize-1, mid-bsize+1, bsize-1, mid+bsize-1);
            }
            break;
        default:
            break;
        }
        g.translate(-x, -y);
    }
    
}
