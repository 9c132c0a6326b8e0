package com.tf.common.control;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Stand-in for the maker's option dialog: JOptionPane messages and confirmations. */
public class OptionDialog {

    public static void showMessage(Component parent, String message, String title, int type) {
        JOptionPane.showMessageDialog(parent, message, title, type);
    }

    /** Asks with JOptionPane option type {@code optionType}; returns the JOptionPane choice (0 = yes/ok). */
    public static int showConfirm(Component parent, String message, String title, int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }
}
