/*
 * Positions toolbar children left to right, starting at x = 1. Buttons get fixed 22 × 22 bounds
 * and separators a 2 × 20 slot, while other components keep their size and are centered
 * vertically.
 */
package com.tf.calcview.ui;

import com.tf.common.util.BaseLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import javax.swing.AbstractButton;

public class ToolbarLayout extends BaseLayout {

    /**
     * Lays out the specified container using this layout.
     * 
     * @param aContainer the container to be laid out.
     */
    public void layoutContainer(Container aContainer) {

        int cursor = 1;
        int compCount = aContainer.getComponentCount();
        for (int i = 0; i < compCount; i++) {
            Component cur = aContainer.getComponent(i);
            if (cur instanceof AbstractButton) {
                cur.setBounds(cursor, 3, 22, 22);
                cursor += 23;
            } else if (cur instanceof VerticalSeparator) {
                cursor += 2;
                cur.setBounds(cursor, 4, 2, 20);
                // A separator uses 2 pixels of gap, 2 of width and 3 more after it, for 7 in all.
                cursor += 5;
            } else {
                int c = (aContainer.getBounds().height - cur.getBounds().height)
                        / 2;

                // Example: a container height of 28 and a component height of 20 give c = 4 and y
                // = 5. A c of exactly 1 stays at 1.
                cur.setLocation(new Point(cursor, c != 1 ? c + 1 : c));
                cursor += cur.getBounds().width + 1;
            }
        }
    }
}
