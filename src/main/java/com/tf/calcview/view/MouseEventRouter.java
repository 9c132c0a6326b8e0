package com.tf.calcview.view;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Hands a drag across frozen panes to the pane or header of the same kind under the pointer, so
 * the selection follows the pointer from one pane into the next.
 */
class MouseEventRouter {
    private final BookView view;

    MouseEventRouter(BookView view) {
        this.view = view;
    }

    public void mouseDragged(MouseEvent e) {
        Component source = e.getComponent();
        Point p = SwingUtilities.convertPoint(source, e.getPoint(), view);
        Component target = view.getComponentAt(p);
        if (target == null || target.getClass() != source.getClass()) {
            target = source;
        }
        MouseEvent ev = SwingUtilities.convertMouseEvent(source, e, target);
        if (target instanceof SheetView) {
            ((SheetView) target).dispatchMouseMotion(ev);
        } else if (target instanceof ColumnHeader) {
            ((ColumnHeader) target).processMotionEvent(ev);
        } else if (target instanceof RowHeader) {
            ((RowHeader) target).processMotionEvent(ev);
        }
    }
}
