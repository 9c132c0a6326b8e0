package com.tf.drawing;

/** Stand-in for the maker's shape anchor: where a shape sits; the model's PositionUtil implements it. */
public interface ShapeAnchor extends ShapeProperty {
}
