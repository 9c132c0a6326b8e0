package com.tf.ccfilter;

import java.io.IOException;

/** Stand-in for the maker's com.tf.ccfilter.FilterException: a load or save failure and how to report it. */
public class FilterException extends IOException {
    public static final int ERROR_QUIET = 0;
    public static final int ERROR_REPORTED = 1;

    private final int errorType;

    public FilterException(String message, int errorType) {
        super(message);
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
