package com.tf.drawing.handler;

/** Stand-in for the maker's draw handler (a drag that draws a new shape); the viewer makes none. */
public interface DrawShapeHandler {
}
