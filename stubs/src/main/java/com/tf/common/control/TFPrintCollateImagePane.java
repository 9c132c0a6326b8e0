package com.tf.common.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/** Stand-in for the maker's collate picture: two stacks of pages, numbered 1 2 3 per stack (collated) or one page per stack. */
public class TFPrintCollateImagePane extends JComponent {

    private boolean collated = true;

    public void setCollated(boolean b) {
        collated = b;
    }

    public boolean isCollated() {
        return collated;
    }

    public Dimension getPreferredSize() {
        return new Dimension(110, 50);
    }

    protected void paintComponent(Graphics g) {
        for (int s = 0; s < 2; s++) {
            for (int p = 2; p >= 0; p--) {
                int x = 4 + s * 54 + p * 8, y = 4 + p * 6;
                g.setColor(Color.WHITE);
                g.fillRect(x, y, 20, 26);
                g.setColor(Color.BLACK);
                g.drawRect(x, y, 20, 26);
                g.drawString(String.valueOf(collated ? p + 1 : s + 1), x + 6, y + 18);
            }
        }
    }
}
