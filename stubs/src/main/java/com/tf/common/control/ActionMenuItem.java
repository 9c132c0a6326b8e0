package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenuItem;

/** Stand-in for the maker's Action-driven menu item. */
public class ActionMenuItem extends JMenuItem {

    public ActionMenuItem(Action a) {
        super(a);
    }
}
