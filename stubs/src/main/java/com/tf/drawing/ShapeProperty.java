package com.tf.drawing;

/** Stand-in for the maker's shape property: a piece of shape data (an anchor is one). */
public interface ShapeProperty {
}
