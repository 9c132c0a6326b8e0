package com.tf.drawing;

/** Stand-in for the maker's drawing context: a single (non-group) shape with its own client data. */
public class DrawingContext extends DrawingObject {

    private boolean clipSupported = true;

    public DrawingContext(int shapeType) {
        super(shapeType);
    }

    public boolean isClipSupported() {
        return clipSupported;
    }
}
