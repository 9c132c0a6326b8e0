package com.tf.calc;

import java.awt.Image;

import com.tf.drawing.ShapeSize;

/** Stand-in for the maker's spreadsheet bean interface, for the one member the viewer asks of it. */
public interface CalcBean {
    /** The size a picture shape takes for {@code image}. */
    ShapeSize getImageSize(Image image);
}
