package com.tf.drawing;

import java.awt.Graphics2D;
import java.awt.Shape;

/** Stand-in for the maker's clipped renderer: paints a layer clipped to its clip rectangle. */
public class ClippedRenderer extends Renderer {

    public ClippedRenderer(AbstractLayer layer) {
        super(layer);
    }

    public boolean isClipped() {
        return true;
    }

    public void render(Graphics2D g) {
        Shape clip = g.getClip();
        g.clip(layer.getClipRect());
        super.render(g);
        g.setClip(clip);
    }
}
