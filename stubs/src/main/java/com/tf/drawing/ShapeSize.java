package com.tf.drawing;

/** Stand-in for the maker's shape size: a width and height in pixels. */
public class ShapeSize {

    private final int width;
    private final int height;

    public ShapeSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
