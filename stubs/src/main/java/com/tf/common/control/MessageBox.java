package com.tf.common.control;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Stand-in for the maker's message box: a JOptionPane message of the given JOptionPane type. */
public class MessageBox {

    public static void showMessage(Component parent, String message, String title, int type) {
        JOptionPane.showMessageDialog(parent, message, title, type);
    }

    public static void showDialog(Component parent, String message, String title, int type) {
        showMessage(parent, message, title, type);
    }
}
