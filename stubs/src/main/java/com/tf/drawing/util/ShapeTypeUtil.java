package com.tf.drawing.util;

/** Stand-in for the maker's shape type helper. */
public final class ShapeTypeUtil {

    public static boolean isPicture(int type) {
        return type == ShapeTypes.PICTURE_FRAME;
    }
}
