package com.tf.drawing;

/** Stand-in for the maker's drawing anchor: a shape anchor tied to sheet cells. */
public interface DrawingAnchor extends ShapeAnchor {
}
