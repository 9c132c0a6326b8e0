package com.tf.drawing.handler;

import com.tf.drawing.LayerContainer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's shape handler: a mouse handler acting on the shapes of a layer
 * container, telling its cursor handlers what it does.
 */
public abstract class ShapeHandler extends MouseAdapter {

    protected final LayerContainer container;
    private final List<CursorHandler> cursorHandlers = new ArrayList<CursorHandler>();

    protected ShapeHandler(LayerContainer container) {
        this.container = container;
    }

    public LayerContainer getContainer() {
        return container;
    }

    public void addCursorHandler(CursorHandler h) {
        cursorHandlers.add(h);
        h.onHandleChanged(new HandlerEvent(this, null));
    }

    public void removeCursorHandler(CursorHandler h) {
        cursorHandlers.remove(h);
    }

    protected void firePressed(MouseEvent e) {
        for (CursorHandler h : cursorHandlers) {
            h.onHandlePressed(new HandlerEvent(this, e));
        }
    }

    protected void fireDragged(MouseEvent e) {
        for (CursorHandler h : cursorHandlers) {
            h.onHandleDragged(new HandlerEvent(this, e));
        }
    }

    protected void fireReleased(MouseEvent e) {
        for (CursorHandler h : cursorHandlers) {
            h.onHandleReleased(new HandlerEvent(this, e));
        }
    }

    public void mouseMoved(MouseEvent e) {
        for (CursorHandler h : cursorHandlers) {
            h.updateCursor(e);
        }
    }
}
