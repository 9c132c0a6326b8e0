package com.tf.drawing;

/** Stand-in for the maker's shape view factory: builds the view of a shape. */
public interface ShapeViewFactory {

    ViewHolder createView(DrawingObject shape);
}
