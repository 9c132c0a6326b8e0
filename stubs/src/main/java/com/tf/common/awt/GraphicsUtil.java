package com.tf.common.awt;

import java.awt.Graphics;

/** Stand-in for the maker's graphics utility. */
public class GraphicsUtil {

    public static Graphics prepare(Graphics g) {
        return GraphicsHelper.prepare(g);
    }
}
