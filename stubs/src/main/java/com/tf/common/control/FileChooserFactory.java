package com.tf.common.control;

import java.awt.Component;

/** Stand-in for the maker's file dialog factory; mode 0 opens, java.awt.FileDialog.SAVE saves. */
public class FileChooserFactory {

    public static FileChooserDialog create(Component parent, String title, int mode) {
        return new FileChooserDialog(parent, title, mode);
    }

    public static FileChooserDialog createFileDialog(Component parent, String title, int mode) {
        return create(parent, title, mode);
    }
}
