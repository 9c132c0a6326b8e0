package com.tf.calcview.view;

import com.tf.xcom.ccformat.format.BorderLineDrawer;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FormatTable;
import com.tf.xcom.pattern.PatternPainter;

import java.awt.Graphics;

/**
 * Paints the fill and the borders of one cell in a row of SheetViewPainter. Its right grid line
 * is off while text from the cell or its left neighbour overflows into the next cell.
 */
class CellBorderPainter {
    SheetRenderer sheetModel;
    SheetViewPainter painter;
    CellBounds bounds;
    ViewBinding binding;
    private boolean gridLineVisible = true;

    CellBorderPainter(SheetRenderer sheetModel, SheetViewPainter painter, CellBounds bounds, ViewBinding binding) {
        this.sheetModel = sheetModel;
        this.painter = painter;
        this.bounds = bounds;
        this.binding = binding;
    }

    /** Fills the cell with its pattern; an unfilled cell keeps the white ground and the grid. */
    void paint(Graphics g) {
        CellFormat format = binding.format;
        byte pattern = format.getFillPattern();
        if (pattern != 0) {
            FormatTable table = sheetModel.format;
            PatternPainter.fillPattern(g, sheetModel.clipBounds, table.getColor(format.getForegroundColor()).getRGB(),
                    table.getColor(format.getBackgroundColor()).getRGB(), pattern,
                    bounds.position, painter.viewport.position, bounds.size + 1, painter.viewport.size + 1);
        }
    }

    /**
     * Top and bottom borders always; the left one only where a group of cells starts, the right
     * one only where no text overflows past it. A merged cell's borders are left to the range
     * painter, which draws them on the merged area's outer edge.
     */
    void paintBorders(Graphics g, boolean startGroup) {
        CellFormat f = binding.format;
        if (f.hasNoBorders() || f.isMerged()) {
            return;
        }
        FormatTable t = sheetModel.format;
        int x1 = bounds.position;
        int x2 = x1 + bounds.size;
        int y1 = painter.viewport.position;
        int y2 = y1 + painter.viewport.size;
        BorderLineDrawer.drawLine(g, x1, y1, x2, y1, f.getTopBorderStyle(), t.getColor(f.getTopBorderColor()), sheetModel.clipBounds);
        BorderLineDrawer.drawLine(g, x1, y2, x2, y2, f.getBottomBorderStyle(), t.getColor(f.getBottomBorderColor()), sheetModel.clipBounds);
        if (startGroup) {
            BorderLineDrawer.drawLine(g, x1, y1, x1, y2, f.getLeftBorderStyle(), t.getColor(f.getLeftBorderColor()), sheetModel.clipBounds);
        }
        if (gridLineVisible) {
            BorderLineDrawer.drawLine(g, x2, y1, x2, y2, f.getRightBorderStyle(), t.getColor(f.getRightBorderColor()), sheetModel.clipBounds);
        }
    }

    void setGridLineVisible(boolean visible) {
        gridLineVisible = visible;
    }

    boolean isGridLineVisible() {
        return gridLineVisible;
    }
}
