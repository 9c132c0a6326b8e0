package com.tf.drawing;

/** Stand-in for the maker's shape event: a shape was added (0), removed (1) or changed (2). */
public class ShapeEvent {

    public static final int ADDED = 0;

    private final DrawingObject shape;
    private final int type;

    public ShapeEvent(DrawingObject shape, int type) {
        this.shape = shape;
        this.type = type;
    }

    public DrawingObject getShape() {
        return shape;
    }

    public int getType() {
        return type;
    }
}
