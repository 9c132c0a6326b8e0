package com.tf.common.control;

import java.awt.Component;

/** Stand-in for the maker's message dialog helpers. */
public class MessageDialogs {

    public static void showMessage(Component parent, String message, String title, int type) {
        MessageBox.showMessage(parent, message, title, type);
    }
}
