package com.tf.drawing.util;

import com.tf.common.imageutil.ImageData;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Stand-in for the maker's image helper: decodes image data through ImageIO. */
public final class ImageUtil {

    /** The decoded image, or null when the bytes can't be read. */
    public static Image createImage(ImageData data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(data.getData()));
        } catch (IOException e) {
            return null;
        }
    }
}
