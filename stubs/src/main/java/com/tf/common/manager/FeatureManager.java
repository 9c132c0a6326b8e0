package com.tf.common.manager;

/** Stand-in for the maker's feature switch (system property "tf.feature", off by default). */
public class FeatureManager {

    public static boolean isEnabled() {
        return Boolean.getBoolean("tf.feature");
    }
}
