package com.tf.common.debug;

/** Stand-in for the maker's debug flags. */
public class DebugFlags {
    public static final boolean DEBUG = Debug.ENABLED;
}
