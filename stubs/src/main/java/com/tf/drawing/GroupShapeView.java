package com.tf.drawing;

import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.util.ShapeTypes;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's group shape view: the view of a shape group and the layer container of its children's views. */
public abstract class GroupShapeView extends AbstractLayer implements LayerContainer {

    private final List<ViewHolder> views = new ArrayList<ViewHolder>();

    protected GroupShapeView(ShapeGroup group, LayerContainer parent) {
        super(group, parent);
        IShapeList children = group.getChildren();
        for (int i = 0; i < children.size(); i++) {
            views.add(createChildView(children.get(i)));
        }
    }

    protected ViewHolder createChildView(DrawingObject child) {
        if (child instanceof ShapeGroup) {
            return new GroupView((ShapeGroup) child, this);
        } else if (child instanceof DrawingContext && ShapeTypeUtil.isPicture(child.getShapeType())) {
            return new PictureView((DrawingContext) child, this);
        } else if (child instanceof DrawingContext && ShapeTypes.isTextShape(child.getShapeType())) {
            return new TextShapeView((DrawingContext) child, this);
        }
        return new ShapeLayer(child, this);
    }

    /** The view of the shape, this group's or a (nested) child's, or null. */
    public ViewHolder findView(DrawingObject s) {
        if (s == getObject()) {
            return this;
        }
        for (ViewHolder v : views) {
            if (v.getShape() == s) {
                return v;
            }
            if (v instanceof GroupShapeView) {
                ViewHolder found = ((GroupShapeView) v).findView(s);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void drawLayer(Graphics g) {
        for (ViewHolder v : views) {
            v.paint(g);
        }
    }

    public HitResult hitTest(MouseEvent e) {
        for (int i = views.size() - 1; i >= 0; i--) {
            HitResult r = views.get(i).hitTest(e);
            if (r.isHit()) {
                return new HitResult(this, r.getType(), e);
            }
        }
        return new HitResult(this, HitResult.NONE, e);
    }

    public Rectangle getShapeRectangle(DrawingObject s) {
        return container == null ? s.getDrawingRect() : container.getShapeRectangle(s);
    }

    public Rectangle getBoundsOf(DrawingObject s) {
        return container == null ? s.getDrawingRect() : container.getBoundsOf(s);
    }

    public Rectangle toScreenRectangle(Rectangle r) {
        return container == null ? r : container.toScreenRectangle(r);
    }

    public Rectangle toSheetRectangle(Rectangle r) {
        return container == null ? r : container.toSheetRectangle(r);
    }

    public ShapeAnchor getShapeAnchor(DrawingObject s, Rectangle r) {
        return container == null ? null : container.getShapeAnchor(s, r);
    }

    public void dispose() {
        for (ViewHolder v : views) {
            v.dispose();
        }
        super.dispose();
    }

    /** The view of a plain child shape. */
    static class ShapeLayer extends AbstractLayer {
        ShapeLayer(DrawingObject s, LayerContainer parent) {
            super(s, parent);
        }
    }
}
