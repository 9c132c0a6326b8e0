package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

/** Stand-in for the maker's view holder: the on-screen view of one shape in a layer container. */
public interface ViewHolder {

    DrawingObject getOwner();

    LayerContainer getModel();

    /** Bounds in the container's (screen) coordinates. */
    Rectangle getBounds();

    HitResult hitTest(MouseEvent e);

    default DrawingObject getShape() {
        return getOwner();
    }

    default Shape getOutline() {
        return getBounds();
    }

    default Rectangle getViewBounds() {
        return getBounds();
    }

    default SelectionLayer getChild() {
        return null;
    }

    default SelectionLayer getView() {
        return getChild();
    }

    /** Plain stand-in: paints the shape's fill, outline, picture and text in its bounds. */
    default void paint(Graphics g) {
        Renderer.paintShape((Graphics2D) g, getOwner(), getBounds(), true);
    }

    default void draw(Graphics2D g) {
        paint(g);
    }

    default void paintOverlay(Graphics g) {
    }

    default void dispose() {
    }
}
