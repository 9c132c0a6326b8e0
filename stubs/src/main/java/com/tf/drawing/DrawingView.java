package com.tf.drawing;

import java.awt.Rectangle;

/** Stand-in for the maker's drawing view: a layer container that builds shape views. */
public interface DrawingView extends LayerContainer, ViewHolderSet {

    ViewHolder createObjectView(DrawingObject shape);

    Rectangle getObjectRect(DrawingObject shape);

    Rectangle toPageRect(Rectangle sheetRect);

    Rectangle toSheetRect(Rectangle pageRect);

    DrawingAnchor createObjectAnchor(DrawingObject shape, Rectangle sheetRect);

    default Rectangle getShapeRectangle(DrawingObject shape) {
        return getObjectRect(shape);
    }

    default Rectangle toScreenRectangle(Rectangle sheetRect) {
        return toPageRect(sheetRect);
    }

    default Rectangle toSheetRectangle(Rectangle screenRect) {
        return toSheetRect(screenRect);
    }

    default ShapeAnchor getShapeAnchor(DrawingObject shape, Rectangle sheetRect) {
        return createObjectAnchor(shape, sheetRect);
    }

    default ViewHolder getPresentation(DrawingObject shape) {
        return createObjectView(shape);
    }
}
