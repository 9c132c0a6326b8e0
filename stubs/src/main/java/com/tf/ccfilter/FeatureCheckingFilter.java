package com.tf.ccfilter;

import java.util.Vector;

/** Stand-in for the maker's com.tf.ccfilter.FeatureCheckingFilter: lists what a load dropped. */
public interface FeatureCheckingFilter {
    Vector getUnsupportedFeatures();
}
