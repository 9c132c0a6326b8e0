package com.tf.common.filter;

/** Stand-in for the maker's com.tf.common.filter.CommonMessages: the shared filter and print messages. */
public class CommonMessages {
    public static String getString(String key) {
        return FilterSupport.getString(key);
    }
}
