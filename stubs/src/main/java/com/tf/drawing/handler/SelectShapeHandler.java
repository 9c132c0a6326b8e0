package com.tf.drawing.handler;

import com.tf.drawing.AbstractLayer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.HitResult;
import com.tf.drawing.LayerContainer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's select handler: a press selects the shape hit, a drag moves the selected unlocked shapes. */
public class SelectShapeHandler extends ShapeHandler {

    private final List<DrawingObject> selection = new ArrayList<DrawingObject>();
    private Point start;
    private Point last;

    public SelectShapeHandler(LayerContainer container) {
        super(container);
    }

    public void select(DrawingObject shape, boolean add) {
        if (!add) {
            selection.clear();
        }
        if (shape != null && !selection.contains(shape)) {
            selection.add(shape);
        }
    }

    public boolean isTracking() {
        return start != null && last != null && !start.equals(last);
    }

    public void mousePressed(MouseEvent e) {
        HitResult hit = container == null ? null : container.hitTest(e);
        DrawingObject shape = hit == null || !hit.isHit() ? null : hit.getShape();
        select(shape, e.isShiftDown());
        start = shape == null ? null : e.getPoint();
        last = start;
    }

    public void mouseDragged(MouseEvent e) {
        if (start == null) {
            return;
        }
        last = e.getPoint();
    }

    /** Moves every selected unlocked shape by the drag distance and anchors it anew. */
    public void mouseReleased(MouseEvent e) {
        if (isTracking()) {
            int dx = last.x - start.x;
            int dy = last.y - start.y;
            for (DrawingObject s : selection) {
                if (!s.isLocked()) {
                    move(s, dx, dy);
                }
            }
        }
        start = null;
        last = null;
    }

    /** Paints where the layer's shape goes while it is dragged: its outline moved by the drag. */
    public void paint(Graphics2D g, AbstractLayer layer) {
        if (!isTracking() || !selection.contains(layer.getDrawingObject())) {
            return;
        }
        Rectangle r = layer.getLayerBounds();
        r.translate(last.x - start.x, last.y - start.y);
        Stroke stroke = g.getStroke();
        Color color = g.getColor();
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] {3f, 3f}, 0f));
        g.draw(r);
        g.setStroke(stroke);
        g.setColor(color);
    }

    /** Moves the shape by dx, dy layer pixels. */
    public void move(DrawingObject s, int dx, int dy) {
        Rectangle r = s.getDrawingRect();
        if (container == null) {
            r.translate(dx, dy);
            s.setBounds(r);
            return;
        }
        Rectangle screen = container.getBoundsOf(s);
        screen.translate(dx, dy);
        Rectangle sheet = container.toSheetRectangle(screen);
        s.setBounds(sheet);
        if (s.getAnchor() != null) {
            s.setAnchor(container.getShapeAnchor(s, sheet));
        }
    }
}
