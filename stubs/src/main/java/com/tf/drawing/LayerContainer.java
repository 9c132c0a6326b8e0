package com.tf.drawing;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;

/** Stand-in for the maker's layer container: a surface of shape views, mapping sheet to layer (screen) coordinates. */
public interface LayerContainer {

    HitResult hitTest(MouseEvent e);

    /** The shape's rectangle in sheet coordinates. */
    Rectangle getShapeRectangle(DrawingObject shape);

    Rectangle toScreenRectangle(Rectangle sheetRect);

    Rectangle toSheetRectangle(Rectangle screenRect);

    ShapeAnchor getShapeAnchor(DrawingObject shape, Rectangle sheetRect);

    default Rectangle toLayer(Rectangle sheetRect) {
        return toScreenRectangle(sheetRect);
    }

    default Point toLayer(Point p) {
        return p;
    }

    default Rectangle toCellRect(Rectangle layerRect) {
        return toSheetRectangle(layerRect);
    }

    default Rectangle toBounds(ShapeSize size) {
        return new Rectangle(0, 0, size.getWidth(), size.getHeight());
    }

    default ShapeAnchor createAnchor(DrawingObject shape, Rectangle sheetRect) {
        return getShapeAnchor(shape, sheetRect);
    }

    /** The shape's bounds on this layer: from its anchor, or from its own rectangle without one. */
    default Rectangle getBoundsOf(DrawingObject shape) {
        return toScreenRectangle(shape.getAnchor() != null ? getShapeRectangle(shape) : shape.getDrawingRect());
    }

    default Area getAreaOf(DrawingObject shape) {
        return new Area(getBoundsOf(shape));
    }

    default ViewHolder findView(DrawingObject shape) {
        return null;
    }

    default ViewHolder getElement(DrawingObject shape) {
        return findView(shape);
    }

    default LayerContainer getToolFactory() {
        return this;
    }

    default LayerTool createTool(ViewHolder view) {
        return new LayerTool(view);
    }

    default int getZoomPercent() {
        return 100;
    }
}
