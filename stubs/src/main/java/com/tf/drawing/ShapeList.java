package com.tf.drawing;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's shape list: shapes in z-order (first is bottom), a selection and hit
 * testing; it tells its drawing hosts of added, removed and reordered shapes.
 */
public class ShapeList implements IShapeList {

    private final List<DrawingObject> shapes = new ArrayList<DrawingObject>();
    private final List<DrawingObject> selection = new ArrayList<DrawingObject>();
    private final List<DrawingHost> listeners = new ArrayList<DrawingHost>();

    public ShapeList() {
    }

    public void addShapeListener(DrawingHost host) {
        listeners.add(host);
    }

    public void removeShapeListener(DrawingHost host) {
        listeners.remove(host);
    }

    private void fire(DrawingObject shape, int type) {
        ShapeEvent e = new ShapeEvent(shape, type);
        for (DrawingHost h : new ArrayList<DrawingHost>(listeners)) {
            h.onShapeEvent(e);
        }
    }

    public void add(DrawingObject shape) {
        shapes.add(shape);
        fire(shape, ShapeEvent.ADDED);
    }

    public void remove(DrawingObject shape) {
        if (shapes.remove(shape)) {
            selection.remove(shape);
            fire(shape, ShapeEvent.REMOVED);
        }
    }

    public DrawingObject get(int index) {
        return shapes.get(index);
    }

    public int size() {
        return shapes.size();
    }

    public DrawingObject getShape(int index) {
        return get(index);
    }

    public int getShapeCount() {
        return size();
    }

    public int getCount() {
        return size();
    }

    public IShapeList getShapes() {
        return this;
    }

    public int indexOf(DrawingObject shape) {
        return shapes.indexOf(shape);
    }

    public void bringToFront(DrawingObject shape) {
        if (shapes.remove(shape)) {
            shapes.add(shape);
            fire(shape, ShapeEvent.CHANGED);
        }
    }

    public void sendToBack(DrawingObject shape) {
        if (shapes.remove(shape)) {
            shapes.add(0, shape);
            fire(shape, ShapeEvent.CHANGED);
        }
    }

    /** Topmost visible shape whose drawing rectangle holds the point, or null. */
    public DrawingObject hitTest(Point p) {
        for (int i = shapes.size() - 1; i >= 0; i--) {
            DrawingObject s = shapes.get(i);
            if (!s.isHidden() && s.getDrawingRect().contains(p)) {
                return s;
            }
        }
        return null;
    }

    public void select(DrawingObject shape, boolean add) {
        if (!add) {
            selection.clear();
        }
        if (shape != null && !selection.contains(shape)) {
            selection.add(shape);
        }
    }

    public void clearSelection() {
        selection.clear();
    }

    public boolean isSelected(DrawingObject shape) {
        return selection.contains(shape);
    }

    public IShapeList getSelection() {
        ShapeList l = new ShapeList();
        l.shapes.addAll(selection);
        l.selection.addAll(selection);
        return l;
    }

    public IShapeList getSelectedShapes() {
        return getSelection();
    }

    public int getSelectionCount() {
        return selection.size();
    }
}
