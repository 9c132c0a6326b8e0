package com.tf.common.control;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Stand-in for the maker's option pane. */
public class CommonOptionPane extends JOptionPane {

    public static void showMessageDialog(Component parent, String message, String title, int type) {
        JOptionPane.showMessageDialog(parent, message, title, type);
    }
}
