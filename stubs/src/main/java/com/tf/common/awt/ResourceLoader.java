package com.tf.common.awt;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/** Stand-in for the maker's resource loader: class-path images found relative to a class. */
public class ResourceLoader {

    public static Image loadImage(String path, Class<?> owner) {
        URL u = owner.getResource(path);
        return u == null ? null : Toolkit.getDefaultToolkit().createImage(u);
    }
}
