package com.tf.common.debug;

/** Stand-in for the maker's debug switch and log (system property "tf.debug"). */
public class Debug {

    public static final boolean ENABLED = Boolean.getBoolean("tf.debug");
    public static boolean enabled = ENABLED;

    public static void log(String message) {
        if (enabled) System.err.println(message);
    }
}
