package com.tf.common.filter;

/** Stand-in for the maker's com.tf.common.filter.FilterMessageException: a filter failure with a message for the user. */
public class FilterMessageException extends Exception {
    private final String displayMessage;

    public FilterMessageException(String message, String displayMessage) {
        super(message);
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
