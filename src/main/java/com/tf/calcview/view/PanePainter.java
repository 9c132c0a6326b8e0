package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;

/**
 * Paints the selection over one pane. paint gathers the selected ranges into selectionArea, in
 * the pane's pixels, and a subclass draws it in paintRange.
 */
public abstract class PanePainter {
    /** Whether panes outline the selection (RangeBorderPainter) or tint it (RangeSelectionPainter). */
    public static boolean useBorderPainter = true;

    public static final Color headerColor = new Color(0xE4, 0xE4, 0xE4);
    public static final Color selectedHeaderColor = new Color(0xB4, 0xB4, 0xB4);
    public static final Color outlineColor = Color.gray;

    private final SheetView sheetView;

    /** The selected ranges within the pane; subclasses may change it while painting. */
    protected Area selectionArea = new Area();

    protected PanePainter(SheetView sheetView) {
        this.sheetView = sheetView;
    }

    public final SheetView getSheetView() {
        return sheetView;
    }

    public abstract void onActivate();

    public abstract void onDeactivate();

    protected abstract void paintRange(Graphics2D g);

    public void paint(Graphics g) {
        Rectangle pane = new Rectangle(-2, -2, sheetView.getWidth() + 4, sheetView.getHeight() + 4);
        selectionArea = new Area();
        CellRange[] ranges = sheetView.getSelection().getRanges();
        for (int i = 0; i < ranges.length; i++) {
            selectionArea.add(new Area(CellGeometry.getRangeRectangle(sheetView, ranges[i]).intersection(pane)));
        }
        paintRange((Graphics2D) g);
    }

    /** The bounds of the selection grown by one pixel, or null when nothing is selected here. */
    protected Area getOuterArea() {
        if (selectionArea.isEmpty()) {
            return null;
        }
        Rectangle r = selectionArea.getBounds();
        CellGeometry.inflate(r, 1);
        return new Area(r);
    }

    /** The bounds of the selection shrunk by two pixels, or null when too small for a frame. */
    protected Area getInnerArea() {
        Rectangle r = selectionArea.getBounds();
        if (r.width <= 4 || r.height <= 4) {
            return null;
        }
        CellGeometry.inflate(r, -2);
        return new Area(r);
    }
}
