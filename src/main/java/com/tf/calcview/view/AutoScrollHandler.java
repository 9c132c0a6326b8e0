package com.tf.calcview.view;

import com.tf.calcview.util.CellViewScroller;
import com.tf.ccdoc.DocumentContext;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * Scrolls a pane or a header while a drag that started in it is held past its edge, and replays
 * the drag after each step so the selection follows.
 */
public class AutoScrollHandler extends MouseAdapter implements ActionListener {
    private final Timer timer = new Timer(60, this);
    private MouseEvent lastDrag;

    /**
     * The rows or columns to scroll for a pointer at pixel, measured along the height (rows) or
     * width of view: -1 before its start, 1 past its end, 0 inside.
     */
    public static int computeScrollDelta(DocumentContext sheet, int pixel, boolean rows, Object view) {
        Component c = (Component) view;
        if (pixel < 0) {
            return -1;
        }
        return pixel >= (rows ? c.getHeight() : c.getWidth()) ? 1 : 0;
    }

    public boolean isScrolling() {
        return timer.isRunning();
    }

    public void mouseDragged(MouseEvent e) {
        lastDrag = e;
        if (scroll(e, false)) {
            if (!timer.isRunning()) {
                timer.start();
            }
        } else {
            timer.stop();
        }
    }

    public void mouseReleased(MouseEvent e) {
        timer.stop();
        lastDrag = null;
    }

    public void actionPerformed(ActionEvent e) {
        MouseEvent d = lastDrag;
        if (d == null || !scroll(d, true)) {
            timer.stop();
            return;
        }
        Component c = d.getComponent();
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), d.getModifiers(),
                d.getX(), d.getY(), 0, false));
    }

    /** Finds the scroll step for the event and, when perform is set, takes it. */
    private boolean scroll(MouseEvent e, boolean perform) {
        Object source = e.getSource();
        int columns = 0;
        int rows = 0;
        if (source instanceof SheetView) {
            SheetView sv = (SheetView) source;
            columns = sv.getVerticalScrollDelta(e.getX());
            rows = sv.getHorizontalScrollDelta(e.getY());
            if (perform) {
                sv.scrollHorizontally(columns);
                sv.scrollVertically(rows);
            }
        } else if (source instanceof CellViewScroller) {
            CellViewScroller s = (CellViewScroller) source;
            if (!s.isScrollable()) {
                return false;
            }
            columns = s.getHorizontalScroll(e.getX());
            rows = s.getVerticalScroll(e.getY());
            if (perform) {
                s.scrollHorizontal(columns);
                s.scrollVertical(rows);
            }
        }
        return columns != 0 || rows != 0;
    }
}
