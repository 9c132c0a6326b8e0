package com.tf.common.control;

import javax.swing.JFrame;

/** Stand-in for the maker's frame-owned message box. */
public class TFMessageBox {

    public static void showMessage(JFrame parent, String message, String title, int type) {
        MessageBox.showMessage(parent, message, title, type);
    }
}
