package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LayerContainer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** Stand-in for the maker's draw handler: a drag draws a new shape of the set type into a shape list. */
public class DrawShapeHandler extends ShapeHandler {

    private final IShapeList target;
    private final int shapeType;
    private Point start;

    public DrawShapeHandler(LayerContainer container, IShapeList target, int shapeType) {
        super(container);
        this.target = target;
        this.shapeType = shapeType;
    }

    public void mousePressed(MouseEvent e) {
        start = e.getPoint();
        firePressed(e);
    }

    public void mouseDragged(MouseEvent e) {
        fireDragged(e);
    }

    public void mouseReleased(MouseEvent e) {
        if (start != null) {
            Rectangle r = new Rectangle(start);
            r.add(e.getPoint());
            if (!r.isEmpty()) {
                DrawingContext s = new DrawingContext(shapeType);
                Rectangle sheet = container == null ? r : container.toSheetRectangle(r);
                s.setBounds(sheet);
                if (container != null) {
                    s.setAnchor(container.getShapeAnchor(s, sheet));
                }
                target.add(s);
            }
        }
        start = null;
        fireReleased(e);
    }
}
