package com.tf.xcom.util;

import java.math.BigDecimal;

import com.tf.common.awt.ScreenInfo;

/** Stand-in for the maker's unit conversions between twips (1/1440 inch), points and screen pixels at {@link #dpi}. */
public class NumberUtil {

    public static int dpi = ScreenInfo.getDpi();

    public static int toPixels(int twips) {
        return (int) Math.round(twips * (double) dpi / 1440);
    }

    public static int toPixels(short twips) {
        return toPixels((int) twips);
    }

    /** Points to pixels ({@code horizontal} picks the axis; both use {@link #dpi}). */
    public static int toPixels(double points, boolean horizontal) {
        return (int) Math.round(points * getDpiScale(!horizontal));
    }

    /** Screen pixels to sheet units (twips), as the sheet view's coordinate conversions use it. */
    public static double toPixelsDouble(double pixels) {
        return pixels * 1440 / dpi;
    }

    public static double toScreenDouble(double twips) {
        return twips * dpi / 1440;
    }

    public static int fromPixels(int pixels) {
        return (int) Math.round(pixels * 1440.0 / dpi);
    }

    /** Sheet units (twips) to the pixels in which cell positions are measured (the sheet view's anchors). */
    public static int toUnits(int twips) {
        return toPixels(twips);
    }

    /** Screen pixels per point. */
    public static double getDpiScale(boolean vertical) {
        return dpi / 72.0;
    }

    /** Rounds to a whole number, upwards when {@code up}. */
    public static int round(double v, boolean up) {
        return (int) (up ? Math.ceil(v) : Math.round(v));
    }

    public static double roundValue(double v) {
        return Math.round(v);
    }

    public static int inchesToPoints(double inches) {
        return (int) Math.round(inches * 72);
    }

    public static int pointsToTwips(double points) {
        return (int) Math.round(points * 20);
    }

    public static int twipsToWidthUnits(int twips) {
        return Math.round(twips * 256 / 105f);
    }

    /** Points to the page setup's margin units, which are points. */
    public static int pointsToUnits(int points, boolean removeTrailingZero) {
        return points;
    }

    /** Margin units to points, to two decimals (without trailing zeros when asked). */
    public static double unitsToPoints(int units, boolean removeTrailingZero) {
        BigDecimal d = new BigDecimal(units).setScale(2, BigDecimal.ROUND_HALF_UP);
        return (removeTrailingZero ? d.stripTrailingZeros() : d).doubleValue();
    }
}
