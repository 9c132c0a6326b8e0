package com.tf.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyListener;

/** Stand-in for the maker's component helpers. */
public class ComponentUtils {

    /** Adds {@code l} to {@code c} and every component inside it. */
    public static void addKeyListener(Component c, KeyListener l) {
        c.addKeyListener(l);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) addKeyListener(child, l);
        }
    }
}
