package com.tf.drawing.util;

/** Stand-in for the maker's shape type constants (Office drawing shape type numbers). */
public final class ShapeTypes {

    public static final int NOT_PRIMITIVE = 0;
    public static final int RECTANGLE = 1;
    public static final int ROUND_RECTANGLE = 2;
    public static final int ELLIPSE = 3;
    public static final int LINE = 20;
    public static final int PICTURE_FRAME = 75;
    public static final int HOST_CONTROL = 201;
    public static final int TEXT_BOX = 202;

    private ShapeTypes() {
    }

    public static boolean isTextShape(int type) {
        return type == TEXT_BOX;
    }
}
