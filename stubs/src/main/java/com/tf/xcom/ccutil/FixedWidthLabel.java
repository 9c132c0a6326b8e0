package com.tf.xcom.ccutil;

import java.awt.Dimension;
import javax.swing.JLabel;

/** Stand-in for the maker's com.tf.xcom.ccutil.FixedWidthLabel: a label of a fixed preferred width. */
public class FixedWidthLabel extends JLabel {
    private final int width;

    public FixedWidthLabel(String text, int width) {
        super(text);
        this.width = width;
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, super.getPreferredSize().height);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
