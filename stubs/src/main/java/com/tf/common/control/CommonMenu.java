package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenu;

/** Stand-in for the maker's common menu. */
public class CommonMenu extends JMenu {

    public CommonMenu() {
    }

    public CommonMenu(String text) {
        super(text);
    }

    public CommonMenu(Action a) {
        super(a);
    }

    public CommonMenu(String text, boolean tearOff) {
        super(text, tearOff);
    }
}
