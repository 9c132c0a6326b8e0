package com.tf.common.control;

import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/** Stand-in for the maker's wait window shown while a remote file is read or written. */
public class AppletFileDialogFactory {

    public static Window createWaitWindow(Component owner) {
        Window w = owner != null ? SwingUtilities.getWindowAncestor(owner) : null;
        JWindow win = new JWindow(w);
        JLabel label = new JLabel("...");
        label.setBorder(BorderFactory.createEmptyBorder(12, 24, 12, 24));
        win.getContentPane().add(label);
        win.pack();
        win.setLocationRelativeTo(owner);
        return win;
    }

    public static Window showWaitWindow(Component owner) {
        Window win = createWaitWindow(owner);
        win.setVisible(true);
        return win;
    }

    public static void closeWaitWindow(Window win) {
        disposeWaitWindow(win);
    }

    public static void disposeWaitWindow(Window win) {
        if (win != null) {
            win.setVisible(false);
            win.dispose();
        }
    }
}
