/*
 * Paints one drawing object in a sheet viewport. paint skips the object while the sheet's text
 * editors hold an editor for it, adds a ShapeTextView child once the object has a text body, and
 * then calls the base paint. paintContent draws through a ClippedRenderer when clipping is
 * enabled, supported by the context and used by the renderer, and draws through the renderer
 * directly otherwise.
 */
package com.tf.calcview.view;

import com.tf.common.awt.GraphicsUtils;
import com.tf.drawing.AbstractLayer;
import com.tf.drawing.ClippedRenderer;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.Renderer;

import java.awt.Graphics;
import java.awt.Graphics2D;

class RangeDrawingLayer extends AbstractLayer {

    private final SheetViewport owner;

    private ShapeTextView textView;

    public RangeDrawingLayer(SheetViewport viewport, DrawingContext doc, LayerContainer parent) {
        super(doc, parent);
        this.owner = viewport;
    }

    /**
     * @see com.tf.drawing.AbstractLayer#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        Graphics2D g2 = GraphicsUtils.toGraphics2D(g);
        
        DrawingObject tilingObj = getDrawingObject();
        // A non-null editor means the object is being edited, so nothing, children included, is
        // painted by this layer.
        Object tileObj = SheetViewport.sheetOf(owner).getTextEditors().getEditorFor(tilingObj);
        
        if (tileObj != null) {
            return;
        }
        
        if (tilingObj.getTextBody() != null && textView == null) {
            // A text view is added as a child on the first paint that reaches here with a text
            // body.
            textView = new ShapeTextView(this, false, owner, SheetViewport.sheetOf(owner).getBook());
            addChild(textView);
        }
        
        super.paint(g2);
    }
    
    /**
     * Returns true if the content has to be painted through a clipping renderer.
     */
    private boolean needsTransform() {
        // All three conditions must hold; otherwise paintContent renders without the clipping
        // wrapper.
        return (clipEnabled
                && context.isClipSupported() && getRenderer().isClipped());
    }

    /**
     * @see com.tf.drawing.AbstractLayer#paintContent(java.awt.Graphics2D)
     */
    protected void paintContent(Graphics2D g2) {
        // Without a renderer the content is skipped.
        if (getRenderer() == null) {
            return;
        }

        if (needsTransform()) {
            Renderer renderer = new ClippedRenderer(this);
            
            renderer.render(g2);
        } else {
            getRenderer().render(g2);
        }
    }
}
