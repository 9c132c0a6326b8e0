package com.tf.drawing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/** Stand-in for the maker's shape list: shapes in z-order (first is bottom), a selection, and selection by a press in a host. */
public class ShapeList implements IShapeList {

    private final List<DrawingObject> shapes = new ArrayList<DrawingObject>();
    private final List<DrawingObject> selection = new ArrayList<DrawingObject>();
    private final List<DrawingHost> listeners = new ArrayList<DrawingHost>();
    private final Map<DrawingHost, MouseListener> pressHandlers = new HashMap<DrawingHost, MouseListener>();
    private final List<AbstractLayer> tooled = new ArrayList<AbstractLayer>();

    public void addShapeListener(final DrawingHost host) {
        listeners.add(host);
        if (host instanceof Component && !pressHandlers.containsKey(host)) {
            MouseListener l = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        selectAt(host, e);
                    }
                }
            };
            pressHandlers.put(host, l);
            ((Component) host).addMouseListener(l);
        }
    }

    public void removeShapeListener(DrawingHost host) {
        listeners.remove(host);
        MouseListener l = pressHandlers.remove(host);
        if (l != null) {
            ((Component) host).removeMouseListener(l);
        }
    }

    private void selectAt(DrawingHost host, MouseEvent e) {
        HitResult hit = host.hitTest(e);
        boolean add = e.isShiftDown() && hit.isHit();
        if (!add) {
            for (AbstractLayer l : tooled) {
                l.setTool(null);
            }
            tooled.clear();
        }
        select(hit.isHit() ? hit.getShape() : null, add);
        if (hit.isHit() && hit.getView() instanceof AbstractLayer) {
            AbstractLayer l = (AbstractLayer) hit.getView();
            l.setTool(host.createTool(l));
            tooled.add(l);
        }
        ((Component) host).repaint();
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

    public void select(DrawingObject shape, boolean add) {
        if (!add) {
            selection.clear();
        }
        if (shape != null && !selection.contains(shape)) {
            selection.add(shape);
        }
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
