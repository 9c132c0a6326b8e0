package com.tf.common.util;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Stand-in for the maker's icon loader (class-path images, looked up through the owner's class loader). */
public class ImageLoader {

    public static Icon loadIcon(Object owner, String path) {
        Image img = GuiUtil.loadImage(owner, path);
        return img == null ? null : new ImageIcon(img);
    }
}
