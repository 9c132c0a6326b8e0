package com.tf.drawing;

/** Stand-in for the maker's group shape: a shape made of child shapes. */
public interface GroupShape {

    IShapeList getChildren();
}
