package com.tf.drawing;

import java.awt.Rectangle;

/** Stand-in for the maker's shape group: a shape whose children are painted and moved together. */
public class ShapeGroup extends DrawingObject implements GroupShape, ShapeContainer {

    private final ShapeList children = new ShapeList();

    public IShapeList getChildren() {
        return children;
    }

    /** The stored bounds, or the union of the children's bounds when none were set. */
    public Rectangle getDrawingRect() {
        Rectangle r = super.getDrawingRect();
        if (r.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                Rectangle c = children.get(i).getDrawingRect();
                r = r.isEmpty() ? c : r.union(c);
            }
        }
        return r;
    }
}
