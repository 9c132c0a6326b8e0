package com.tf.common.util;

/** Stand-in for the maker's platform checks, read from the os.name system property. */
public class PlatformUtil {

    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }

    public static boolean isMacOS() {
        return isMac();
    }

    public static boolean isMacStyleInput() {
        return isMac();
    }

    /** Composed (IME) text is painted as a solid box on the Mac, elsewhere underlined. */
    public static boolean isSolidComposedTextPainting() {
        return isMac();
    }

    /** Whether printing may go on without a default print service: not here (PrinterInfo offers the file printer). */
    public static boolean isPrintServiceOptional() {
        return false;
    }
}
