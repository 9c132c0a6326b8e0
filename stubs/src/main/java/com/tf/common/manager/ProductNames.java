package com.tf.common.manager;

/** Stand-in for the maker's product names; tokens pass through unchanged. */
public class ProductNames {

    public static String resolve(String token) {
        return token;
    }
}
