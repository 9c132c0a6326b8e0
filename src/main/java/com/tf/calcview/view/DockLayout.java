/*
 * Arranges a container's children in docks around a centre area. Each child is registered with one
 * of five constraint names, and layoutContainer places them in three passes. Top and bottom docks
 * take the full inner width. Left and right docks then fill the remaining height, following the
 * container's orientation. Centre children fill what is left. The size methods add the dock sizes
 * in the same nesting.
 */
package com.tf.calcview.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;

public class DockLayout implements LayoutManager
{
    /**
     * Used in place of the preferred size for an invisible child, so it still gets bounds but
     * takes no space.
     */
    public static final Dimension ZERO_SIZE = new Dimension(0,0);

    /**
     * Constraint names; a child added under any other name is stored but never given bounds.
     */
    public static final String H_BEFORE_KEY = "H_BEFORE";
    public static final String H_AFTER_KEY  = "H_AFTER";
    public static final String V_BEFORE_KEY = "V_BEFORE";
    public static final String V_AFTER_KEY  = "V_AFTER";
    public static final String CENTER_KEY   = "CENTER";

    /**
     * Flat list of pairs: the name at each even index and its component at the next odd index,
     * which is why every loop steps by 2.
     */
    ArrayList components = new ArrayList();

    /**
     * An identical name and component pair is ignored, but the same component under a different
     * name is stored again and is laid out once per entry.
     */
    public void addLayoutComponent(String name, Component comp)
    {
        for (int i = 0 ; i<components.size() ; i+=2) {
            if (components.get(i).equals(name)) {
                if (components.get(i+1).equals(comp)) {
                    return;
                }
            }
        }
        components.add(name);
        components.add(comp);
    }

    /**
     * Removes only the first pair holding comp; calling remove(i) twice drops the name and then
     * the component, which has shifted into slot i.
     */
    public void removeLayoutComponent(Component comp)
    {
        for (int i = 0 ; i<components.size() ; i+=2) {
            if (components.get(i+1).equals(comp)) {
                components.remove(i);
                components.remove(i);
                return;
            }
        }
    }

    public void layoutContainer(Container parent)
    {
        boolean bLtoR = parent.getComponentOrientation().isLeftToRight();
        Insets         insets = parent.getInsets();
        int            y_top  = insets.top;
        int            y_bot  = parent.getHeight() - insets.bottom;
        int            x_left = insets.left;
        int            x_rite = parent.getWidth()  - insets.right;

        // First pass: V_BEFORE children stack down from the top inset and V_AFTER children stack
        // up from the bottom, in registration order; for example, with insets 0 and preferred
        // heights 20 then 30 as V_BEFORE, they get y = 0 and y = 20, and y_top ends at 50.
        for (int i = 0 ; i<components.size() ; i+=2) {
            Component c = (Component)components.get(i+1);
            Dimension d;
            if (c.isVisible()) d = c.getPreferredSize();
            else d = ZERO_SIZE;
            if (components.get(i).equals(V_BEFORE_KEY)) {
                c.setBounds(x_left, y_top, x_rite - x_left, d.height);
                y_top += d.height;
            } else if (components.get(i).equals(V_AFTER_KEY)) {
                c.setBounds(x_left, y_bot - d.height, x_rite - x_left, d.height);
                y_bot -= d.height;
            }
        }
        // Second pass works only inside the band left between y_top and y_bot; in right-to-left
        // orientation H_BEFORE docks against the right edge and H_AFTER against the left.
        for (int i = 0 ; i<components.size() ; i+=2) {
            Component c = (Component)components.get(i+1);
            Dimension d;
            if (c.isVisible()) d = c.getPreferredSize();
            else d = ZERO_SIZE;
            if (components.get(i).equals(H_BEFORE_KEY)) {
                if (bLtoR) {
                    c.setBounds(x_left, y_top, d.width, y_bot - y_top);
                    x_left += d.width;
                } else {
                    c.setBounds(x_rite - d.width, y_top, d.width, y_bot - y_top);
                    x_rite -= d.width;
                }
            } else if (components.get(i).equals(H_AFTER_KEY)) {
                if (bLtoR) {
                    c.setBounds(x_rite - d.width, y_top, d.width, y_bot - y_top);
                    x_rite -= d.width;
                } else {
                    c.setBounds(x_left, y_top, d.width, y_bot - y_top);
                    x_left += d.width;
                }
            }
        }
        // Centre children all receive the same leftover rectangle, so this pass must run after
        // both dock passes have narrowed the bounds.
        for (int i = 0 ; i<components.size() ; i+=2) {
            Component c = (Component)components.get(i+1);
            if (components.get(i).equals(CENTER_KEY)) {
                c.setBounds(x_left, y_top, x_rite - x_left, y_bot - y_top);
            }
        }
    }

    /**
     * Horizontal docks and the centre add their widths and take the tallest height; vertical docks
     * then widen the result to at least their own width and add their heights; for example,
     * H_BEFORE 50x100, CENTER 200x80 and V_BEFORE 300x20 give 300x120 before insets. Unlike
     * layoutContainer, invisible children are counted here.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        Dimension d = new Dimension(0,0);

        for (int i = 0 ; i<components.size() ; i+=2) {
            if (components.get(i).equals(H_BEFORE_KEY) ||
                components.get(i).equals(H_AFTER_KEY) ||
                components.get(i).equals(CENTER_KEY)) {
                Dimension cd = ((Component)components.get(i+1)).getMinimumSize();
                d.width += cd.width;
                d.height = Math.max(cd.height, d.height);
            }
        }
        for (int i = 0 ; i<components.size() ; i+=2) {
            if (components.get(i).equals(V_BEFORE_KEY) ||
                components.get(i).equals(V_AFTER_KEY)) {
                Dimension cd = ((Component)components.get(i+1)).getMinimumSize();
                d.width = Math.max(cd.width, d.width);
                d.height += cd.height;
            }
        }

        // Insets are added after both passes, once per side.
        Insets   insets = parent.getInsets();

        d.width  += insets.left + insets.right;
        d.height += insets.top  + insets.bottom;
        return d;
    }

    /**
     * Same calculation as minimumLayoutSize but from preferred sizes, again including invisible
     * children.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        Dimension d = new Dimension(0,0);

        for (int i = 0 ; i<components.size() ; i+=2) {
            if (components.get(i).equals(H_BEFORE_KEY) ||
                components.get(i).equals(H_AFTER_KEY) ||
                components.get(i).equals(CENTER_KEY)) {
                Dimension cd = ((Component)components.get(i+1)).getPreferredSize();
                d.width += cd.width;
                d.height = Math.max(cd.height, d.height);
            }
        }
        for (int i = 0 ; i<components.size() ; i+=2) {
            if (components.get(i).equals(V_BEFORE_KEY) ||
                components.get(i).equals(V_AFTER_KEY)) {
                Dimension cd = ((Component)components.get(i+1)).getPreferredSize();
                d.width = Math.max(cd.width, d.width);
                d.height += cd.height;
            }
        }

        Insets   insets = parent.getInsets();

        d.width  += insets.left + insets.right;
        d.height += insets.top  + insets.bottom;
        return d;
    }
}
