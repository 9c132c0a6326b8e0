package com.tf.drawing;

/** Stand-in for the maker's shape list: shapes in z-order (first is bottom) with a selection. */
public interface IShapeList {

    void add(DrawingObject shape);

    DrawingObject get(int index);

    int size();

    DrawingObject getShape(int index);

    int getShapeCount();

    int getCount();

    IShapeList getShapes();

    IShapeList getSelection();

    IShapeList getSelectedShapes();

    int getSelectionCount();
}
