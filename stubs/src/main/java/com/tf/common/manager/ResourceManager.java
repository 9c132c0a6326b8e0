package com.tf.common.manager;

/** Stand-in for the maker's resource manager; tokens pass through unchanged. */
public class ResourceManager {

    public static String getString(String token) {
        return token;
    }
}
