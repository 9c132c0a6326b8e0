package com.tf.common.control;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/** Stand-in for the maker's action toolbar: a JToolBar that makes a button for each Action added. */
public class CommonToolBar extends JToolBar {

    public CommonToolBar(String name, int orientation) {
        super(name, orientation);
    }

    /** Adds a button of {@code kind} (1, 3, 4 toggle; other plain) bound to {@code a}. */
    public AbstractButton addAction(int kind, Action a) {
        AbstractButton b = createButton(kind, a);
        add(b);
        return b;
    }

    public AbstractButton createButton(int kind, Action a) {
        AbstractButton b = createButtonOfType(kind, a);
        b.setAction(a);
        return b;
    }

    protected AbstractButton createButtonOfType(int kind, Action a) {
        return kind == 1 || kind == 3 || kind == 4 ? new JToggleButton() : new JButton();
    }

    public int getItemCount() {
        return getComponentCount();
    }

    public Component getItem(int i) {
        return getComponent(i);
    }
}
