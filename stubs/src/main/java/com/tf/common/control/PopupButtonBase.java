package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenuItem;

/** Stand-in for the maker's popup button: a menu item driven by an Action. */
public class PopupButtonBase extends JMenuItem {

    public PopupButtonBase(Action a) {
        super(a);
    }
}
