package com.tf.common.manager;

/** Stand-in for the maker's application registry; a product token names the application as it is. */
public class ApplicationRegistry {

    public static String lookup(String token) {
        return token;
    }
}
