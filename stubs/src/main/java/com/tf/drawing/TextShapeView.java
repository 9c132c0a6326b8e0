package com.tf.drawing;

import java.awt.font.FontRenderContext;

/** Stand-in for the maker's text shape view: the view of a text box, painted with its text. */
public class TextShapeView extends AbstractLayer {

    private FontRenderContext frc;

    public TextShapeView(DrawingContext shape, LayerContainer parent) {
        super(shape, parent);
    }

    public void setFontRenderContext(FontRenderContext frc) {
        this.frc = frc;
    }
}
