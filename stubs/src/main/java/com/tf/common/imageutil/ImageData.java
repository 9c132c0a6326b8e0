package com.tf.common.imageutil;

/** Stand-in for the maker's image data: encoded image bytes and their format code (4 = PNG). */
public class ImageData {

    private final byte[] data;
    private final int format;

    public ImageData(byte[] data, int format) {
        this.data = data;
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }
}
