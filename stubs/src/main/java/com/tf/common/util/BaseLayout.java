package com.tf.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Stand-in for the maker's layout base: sizes are the extent of the children as laid out. */
public abstract class BaseLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        layoutContainer(parent);
        int w = 0, h = 0;
        for (Component c : parent.getComponents()) {
            w = Math.max(w, c.getX() + c.getWidth());
            h = Math.max(h, c.getY() + c.getHeight());
        }
        Insets in = parent.getInsets();
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }
}
