package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** Stand-in for the maker's selection layer: a layer drawn over a shape (its text) that can be activated. */
public interface SelectionLayer {

    Rectangle getBounds();

    default void paint(Graphics g) {
    }

    default boolean contains(Point p) {
        return getBounds().contains(p);
    }

    default boolean isActive() {
        return false;
    }

    default void setActive(boolean active) {
    }
}
