package com.tf.drawing.util;

/** Stand-in for the maker's shape type constants (Office drawing shape type numbers). */
public final class ShapeTypes {

    public static final int ROUND_RECTANGLE = 2;
    public static final int ELLIPSE = 3;
    public static final int LINE = 20;
    public static final int PICTURE_FRAME = 75;
    public static final int TEXT_BOX = 202;

    public static boolean isTextShape(int type) {
        return type == TEXT_BOX;
    }
}
