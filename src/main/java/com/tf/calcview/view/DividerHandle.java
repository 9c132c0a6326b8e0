/*
 * Sits where the horizontal and vertical SplitBar cross and forwards each press, release and drag
 * to both bars, each converted into that bar's coordinates, so one gesture moves both splits. It
 * fills itself with the bars' control color, is sized to the split thickness and shows a move
 * cursor.
 */
package com.tf.calcview.view;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * The square where the two split bars cross. Mouse input on it goes to both bars, so a drag
 * moves both splits.
 */
class DividerHandle extends JComponent implements MouseListener, MouseMotionListener {
    private final SplitBar horizontal;
    private final SplitBar vertical;

    DividerHandle(SplitBar horizontal, SplitBar vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        setSize(SplitBar.SPLIT_THICKNESS, SplitBar.SPLIT_THICKNESS);
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(SplitBar.controlColor);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    private MouseEvent to(SplitBar bar, MouseEvent e) {
        // Each bar reads positions from its own origin; without converting, it would treat
        // handle-relative points as its own.
        return SwingUtilities.convertMouseEvent(this, e, bar);
    }

    public void mousePressed(MouseEvent e) {
        // Every forwarded event goes to the horizontal bar first, then to the vertical one.
        horizontal.mousePressed(to(horizontal, e));
        vertical.mousePressed(to(vertical, e));
    }

    public void mouseReleased(MouseEvent e) {
        horizontal.mouseReleased(to(horizontal, e));
        vertical.mouseReleased(to(vertical, e));
    }

    public void mouseDragged(MouseEvent e) {
        horizontal.mouseDragged(to(horizontal, e));
        vertical.mouseDragged(to(vertical, e));
    }

    /**
     * Clicks, entering, exiting and plain moves are dropped, so the bars see only the press, drag
     * and release sequence.
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }
}
