package com.tf.common.control;

import javax.swing.JMenuBar;

/** Stand-in for the maker's common menu bar. */
public class CommonMenuBar extends JMenuBar {

    public CommonMenuBar() {
    }

    public CommonMenuBar(boolean doubleBuffered) {
        setDoubleBuffered(doubleBuffered);
    }
}
