package com.tf.common.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;

/** Stand-in for the maker's Graphics2D helper. */
public class Graphics2DUtil {

    public static Graphics2D toGraphics2D(Graphics g) {
        return (Graphics2D) g;
    }
}
