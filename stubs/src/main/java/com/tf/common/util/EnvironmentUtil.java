package com.tf.common.util;

/** Stand-in for the maker's environment helpers: this program is a viewer. */
public class EnvironmentUtil {

    public static boolean isViewerMode() {
        return true;
    }
}
