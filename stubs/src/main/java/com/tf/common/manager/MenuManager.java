package com.tf.common.manager;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Stand-in for the maker's menu manager; help has no pages here, so it says so. */
public class MenuManager {

    private static final MenuManager INSTANCE = new MenuManager();

    public static MenuManager getInstance() {
        return INSTANCE;
    }

    public void showHelp(Component parent, int book, int topic) {
        JOptionPane.showMessageDialog(parent, "Help topic " + book + "." + topic + " is not available.");
    }
}
