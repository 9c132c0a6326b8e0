package com.tf.common.control;

import javax.swing.UIManager;

/** Stand-in for the maker's look-and-feel set-up: the system look and feel, once. */
public class TFUIManager {

    private static boolean initialized;

    public static synchronized void initialize() {
        if (initialized) return;
        initialized = true;
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // the default look and feel stays
        }
    }
}
