package com.tf.drawing;

/** Stand-in for the maker's shape container: something that holds shapes (a sheet or a group). */
public interface ShapeContainer {
}
