package com.tf.drawing;

import java.awt.font.FontRenderContext;

/** Stand-in for the maker's picture view: the view of a picture shape, painted from its image bytes. */
public class PictureView extends AbstractLayer {

    private FontRenderContext frc;

    public PictureView(DrawingContext shape, LayerContainer parent) {
        super(shape, parent);
    }

    public void setFontContext(FontRenderContext frc) {
        this.frc = frc;
    }
}
