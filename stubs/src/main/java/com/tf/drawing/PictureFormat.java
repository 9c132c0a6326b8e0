package com.tf.drawing;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Stand-in for the maker's picture format: the image of a picture shape (index and/or encoded bytes). */
public class PictureFormat {

    private int imageIndex = -1;
    private byte[] data;
    private BufferedImage image;

    public void setImageIndex(int index) {
        this.imageIndex = index;
    }

    public void setImageData(byte[] data) {
        this.data = data;
        this.image = null;
    }

    /** The decoded image, or null without bytes or in an unreadable format. */
    public BufferedImage getImage() {
        if (image == null && data != null) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(data));
            } catch (IOException e) {
                image = null;
            }
        }
        return image;
    }
}
