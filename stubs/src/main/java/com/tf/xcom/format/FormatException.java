package com.tf.xcom.format;

/** Stand-in for the maker's com.tf.xcom.format.FormatException: a number format code that cannot be read. */
public class FormatException extends Exception {
    public FormatException(String message) {
        super(message);
    }
}
