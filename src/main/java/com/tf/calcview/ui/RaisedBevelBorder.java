package com.tf.calcview.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.BevelBorder;

import com.tf.common.util.ColorConstants;

/**
 * Bevel border whose raised form paints only two lines along the top edge. The lowered form keeps
 * BevelBorder's painting.
 */
public class RaisedBevelBorder extends BevelBorder {

    /**
     * Creates a bevel border of the specified <code>type</code>
     * with <code>Color.brighter()</code> and <code>Color.darker()</code>
     * for highlight and shadow.
     * @param bevelType the type of bevel for the border
     */
    public RaisedBevelBorder(int bevelType) {
        super(bevelType);
    }


    /**
     * Paints the raised bevel as two horizontal lines along the top edge.
     */
    protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        int w = width;
        // Shift to the border's origin so the lines are drawn from 0. The shift is undone below,
        // leaving the caller's Graphics unchanged. Height is not used.
        g.translate(x, y);
        g.setColor(ColorConstants.LINE_COLOR);
        g.drawLine(0, 0, w-1, 0);

        g.setColor(getHighlightOuterColor(c));
        g.drawLine(0, 1, w-1, 1);

        g.translate(-x, -y);
        g.setColor(oldColor);

    }

}
