package com.tf.common.util;

/** Stand-in for the maker's platform checks. */
public class PlatformUtils {

    public static boolean isMac() {
        return PlatformUtil.isMac();
    }
}
