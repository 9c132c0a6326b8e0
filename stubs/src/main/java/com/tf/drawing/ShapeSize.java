package com.tf.drawing;

/** Stand-in for the maker's shape size: a width and height in pixels. */
public interface ShapeSize {
    int getWidth();
    int getHeight();
}
