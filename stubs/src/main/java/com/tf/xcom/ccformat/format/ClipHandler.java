package com.tf.xcom.ccformat.format;

import java.awt.Graphics;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.ClipHandler: a painter that clips to the visible area. */
public interface ClipHandler {
    void clipToBounds(Graphics graphics);
}
