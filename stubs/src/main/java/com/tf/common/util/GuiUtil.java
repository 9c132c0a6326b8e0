package com.tf.common.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

/** Stand-in for the maker's GUI helpers. */
public class GuiUtil {

    /** Loads class-path image {@code path} through the class loader of {@code owner} (or this class); null if absent. */
    public static Image loadImage(Object owner, String path) {
        Class<?> c = owner == null ? GuiUtil.class : owner instanceof Class ? (Class<?>) owner : owner.getClass();
        ClassLoader cl = c.getClassLoader() != null ? c.getClassLoader() : GuiUtil.class.getClassLoader();
        URL u = cl.getResource(path.startsWith("/") ? path.substring(1) : path);
        return u == null ? null : Toolkit.getDefaultToolkit().createImage(u);
    }

    public static void centerOnParent(Window w, Window parent) {
        w.setLocationRelativeTo(parent);
    }
}
