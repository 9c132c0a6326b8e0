package com.tf.common.control;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/** Stand-in for the maker's common menu item. */
public class CommonMenuItem extends JMenuItem {

    public CommonMenuItem(String text) {
        super(text);
    }

    public CommonMenuItem(String text, Icon icon) {
        super(text, icon);
    }
}
