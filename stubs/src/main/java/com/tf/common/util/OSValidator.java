package com.tf.common.util;

/** Stand-in for the maker's OS check. */
public class OSValidator {

    public static boolean isMac() {
        return PlatformUtil.isMac();
    }
}
