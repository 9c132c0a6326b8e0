package com.tf.common.debug;

/** Stand-in for the maker's debug mode. */
public class DebugMode {
    public static boolean enabled = Debug.ENABLED;
}
