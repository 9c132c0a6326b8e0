package com.tf.drawing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;

/** Stand-in for the maker's layer tool: the eight sizing handles drawn around a selected view. */
public class LayerTool {

    private static final int SIZE = 6;

    private final ViewHolder view;

    public LayerTool(ViewHolder view) {
        this.view = view;
    }

    /** Handle squares clockwise from north: N, NE, E, SE, S, SW, W, NW. */
    public Rectangle[] getHandles() {
        Rectangle b = view.getBounds();
        int x0 = b.x, x1 = b.x + b.width / 2, x2 = b.x + b.width;
        int y0 = b.y, y1 = b.y + b.height / 2, y2 = b.y + b.height;
        int[][] p = {{x1, y0}, {x2, y0}, {x2, y1}, {x2, y2}, {x1, y2}, {x0, y2}, {x0, y1}, {x0, y0}};
        Rectangle[] r = new Rectangle[p.length];
        for (int i = 0; i < p.length; i++) {
            r[i] = new Rectangle(p[i][0] - SIZE / 2, p[i][1] - SIZE / 2, SIZE, SIZE);
        }
        return r;
    }

    public void draw(Graphics g) {
        Color c = g.getColor();
        for (Rectangle r : getHandles()) {
            g.setColor(Color.WHITE);
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.BLACK);
            g.drawRect(r.x, r.y, r.width, r.height);
        }
        g.setColor(c);
    }

    public Area getArea() {
        Area a = new Area();
        for (Rectangle r : getHandles()) {
            a.add(new Area(r));
        }
        return a;
    }

    /** The index of the handle under the mouse, or -1. */
    public int hitCode(MouseEvent e) {
        Rectangle[] h = getHandles();
        for (int i = 0; i < h.length; i++) {
            if (h[i].contains(e.getPoint())) {
                return i;
            }
        }
        return HitResult.NONE;
    }
}
