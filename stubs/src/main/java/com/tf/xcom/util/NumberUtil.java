package com.tf.xcom.util;

import java.math.BigDecimal;

import com.tf.common.awt.ScreenInfo;

/**
 * Stand-in for the maker's unit conversions. Model units are twips (1/1440 inch; column widths too);
 * pixels are screen pixels at {@link #dpi}.
 */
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

    public static double toPixelsDouble(double twips) {
        return twips * dpi / 1440;
    }

    public static double toScreenDouble(double twips) {
        return toPixelsDouble(twips);
    }

    public static int fromPixels(int pixels) {
        return (int) Math.round(pixels * 1440.0 / dpi);
    }

    public static int toUnits(int pixels) {
        return fromPixels(pixels);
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
        return twips;
    }

    public static int pointsToUnits(int points, boolean removeTrailingZero) {
        return points * 20;
    }

    /** Twips to points, to two decimals (without trailing zeros when asked). */
    public static double unitsToPoints(int units, boolean removeTrailingZero) {
        BigDecimal d = new BigDecimal(units / 20.0).setScale(2, BigDecimal.ROUND_HALF_UP);
        return (removeTrailingZero ? d.stripTrailingZeros() : d).doubleValue();
    }
}
