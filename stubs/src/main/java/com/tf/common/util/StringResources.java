package com.tf.common.util;

/** Stand-in for the maker's interface of a string table. */
public interface StringResources {
    /** The string of {@code key}, or null if there is none. */
    String getString(String key);
}
