package com.tf.drawing;

/** Stand-in for the maker's layer event: an attribute of a shape changed. */
public class LayerEvent {

    private final DrawingObject shape;
    private final ComponentKey key;

    public LayerEvent(DrawingObject shape, ComponentKey key) {
        this.shape = shape;
        this.key = key;
    }

    public ComponentKey getKey() {
        return key;
    }
}
