package com.tf.drawing;

/** Stand-in for the maker's shape descriptor: the kind of a shape type. */
public class ShapeDescriptor {

    private final int shapeType;

    private ShapeDescriptor(int shapeType) {
        this.shapeType = shapeType;
    }

    public static ShapeDescriptor forType(int shapeType) {
        return new ShapeDescriptor(shapeType);
    }
}
