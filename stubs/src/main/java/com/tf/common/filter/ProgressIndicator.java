package com.tf.common.filter;

/** Stand-in for the maker's com.tf.common.filter.ProgressIndicator: shows how far a long job has come. */
public interface ProgressIndicator {
    void setProgressValue(int value);
}
