package com.tf.drawing.util;

/** Stand-in for the maker's angle helper. */
public final class AngleUtil {

    /** Brings the angle into [min, max), e.g. -90 in [0, 360) gives 270. */
    public static double normalize(double angle, double min, double max) {
        double range = max - min;
        double a = (angle - min) % range;
        if (a < 0) {
            a += range;
        }
        return a + min;
    }
}
