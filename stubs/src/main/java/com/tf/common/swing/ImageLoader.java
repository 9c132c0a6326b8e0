package com.tf.common.swing;

import javax.swing.Icon;

/** Stand-in for the maker's Swing icon loader (class-path images through a class's loader). */
public class ImageLoader {

    public static Icon loadIcon(String path, Class<?> owner) {
        return com.tf.common.util.ImageLoader.loadIcon(owner, path);
    }
}
