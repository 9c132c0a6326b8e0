package com.tf.drawing;

/** Stand-in for the maker's shape info: what kind of shape a shape type is. */
public class ShapeInfo {

    private final int shapeType;

    private ShapeInfo(int shapeType) {
        this.shapeType = shapeType;
    }

    public static ShapeInfo of(int shapeType) {
        return new ShapeInfo(shapeType);
    }
}
