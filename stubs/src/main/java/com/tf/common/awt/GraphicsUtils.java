package com.tf.common.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;

/** Stand-in for the maker's graphics helpers. */
public class GraphicsUtils {

    public static Graphics2D toGraphics2D(Graphics g) {
        return Graphics2DUtil.toGraphics2D(g);
    }
}
