package com.tf.drawing;

import java.awt.Insets;

/** Stand-in for the maker's margin settings: the text insets of a shape and whether they are custom. */
public class MarginSettings {

    public static final int CUSTOM_INSETS = 1;

    private int flags;
    private final Insets insets = new Insets(0, 2, 0, 2);

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public Insets getInsets() {
        return (Insets) insets.clone();
    }
}
