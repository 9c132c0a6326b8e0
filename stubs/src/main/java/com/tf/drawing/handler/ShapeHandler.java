package com.tf.drawing.handler;

import com.tf.drawing.LayerContainer;

import java.awt.event.MouseAdapter;

/** Stand-in for the maker's shape handler: a mouse handler acting on the shapes of a layer container. */
public abstract class ShapeHandler extends MouseAdapter {

    protected final LayerContainer container;

    protected ShapeHandler(LayerContainer container) {
        this.container = container;
    }
}
