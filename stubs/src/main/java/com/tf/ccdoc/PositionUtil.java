package com.tf.ccdoc;

import com.tf.drawing.DrawingAnchor;
import com.tf.drawing.IShapeList;
import java.awt.Rectangle;

/** Stand-in for the maker's com.tf.ccdoc.PositionUtil: a shape's cell anchor on a sheet and its conversions to pixels. */
public class PositionUtil implements DrawingAnchor {
    public static final int COLUMN_UNITS = 1024, ROW_UNITS = 256;

    private final DocumentContext sheet;
    private final AnchorPosition position;
    private Rectangle pixelBounds;

    public PositionUtil(DocumentContext sheet, AnchorPosition position) {
        this.sheet = sheet;
        this.position = position;
    }

    public AnchorPosition getPosition() { return position; }

    public CellAnchor getAnchor() {
        AnchorPosition p = position;
        if (p instanceof CellAnchor) return (CellAnchor) p;
        return new CellAnchor(p.getRow1(), p.getRowOffset1(), p.getColumn1(), p.getColumnOffset1(), p.getRow2(),
                p.getRowOffset2(), p.getColumn2(), p.getColumnOffset2());
    }

    public CellBounds getBounds() {
        AnchorPosition p = position;
        return new CellBounds(p.getColumn1(), p.getColumnOffset1(), p.getRow1(), p.getRowOffset1(), p.getColumn2(),
                p.getColumnOffset2(), p.getRow2(), p.getRowOffset2());
    }

    public CellBounds getCellBounds() { return getBounds(); }

    /** Recomputes the anchor's pixel bounds at 100% from the sheet's current sizes. */
    public void update() {
        AnchorPosition p = position;
        int x = columnToX(0, p.getColumn1(), p.getColumnOffset1(), sheet, 1f), y = rowToY(0, p.getRow1(), p.getRowOffset1(), sheet, 1f);
        pixelBounds = new Rectangle(x, y, columnToX(0, p.getColumn2(), p.getColumnOffset2(), sheet, 1f) - x,
                rowToY(0, p.getRow2(), p.getRowOffset2(), sheet, 1f) - y);
    }

    /** The last row and column that the anchors of the shapes reach, or -1. */
    public static int[] getContentExtent(IShapeList shapes) {
        int[] e = {-1, -1};
        for (int i = 0; shapes != null && i < shapes.size(); i++) {
            if (shapes.get(i).getAnchor() instanceof PositionUtil) {
                AnchorPosition p = ((PositionUtil) shapes.get(i).getAnchor()).position;
                e[0] = Math.max(e[0], p.getRow2());
                e[1] = Math.max(e[1], p.getColumn2());
            }
        }
        return e;
    }
    public boolean intersects(PositionUtil o) { return getBounds().intersects(o.getBounds()); }

    /** Pixel x of (col, offset) measured from the left of column from. */
    public static int columnToX(int from, int col, int offset, DocumentContext s, float zoom) {
        int x = col >= from ? s.getColumnsWidth(from, col, zoom) : -s.getColumnsWidth(col, from, zoom);
        return x + s.getColumnModel().getWidth(col, zoom) * offset / COLUMN_UNITS;
    }

    /** Pixel y of (row, offset) measured from the top of row from. */
    public static int rowToY(int from, int row, int offset, DocumentContext s, float zoom) {
        int y = row >= from ? s.getRowsHeight(from, row, zoom) : -s.getRowsHeight(row, from, zoom);
        return y + s.getRowHeight(row, zoom) * offset / ROW_UNITS;
    }

    public static int getX(int from, int col, int offset, DocumentContext s, float zoom) { return columnToX(from, col, offset, s, zoom); }
    public static int getY(int from, int row, int offset, DocumentContext s, float zoom) { return rowToY(from, row, offset, s, zoom); }
    public static int getColumnPosition(int from, int col, int offset, DocumentContext s, float zoom) { return columnToX(from, col, offset, s, zoom); }
    public static int getRowPosition(int from, int row, int offset, DocumentContext s, float zoom) { return rowToY(from, row, offset, s, zoom); }
    public static int getColumnDistance(int from, int col, int offset, DocumentContext s, float zoom) { return columnToX(from, col, offset, s, zoom); }
    public static int getRowDistance(int from, int row, int offset, DocumentContext s, float zoom) { return rowToY(from, row, offset, s, zoom); }
    public static int getColumnsWidth(int from, int col, int offset, DocumentContext s, float zoom) { return columnToX(from, col, offset, s, zoom); }
    public static int getRowsHeight(int from, int row, int offset, DocumentContext s, float zoom) { return rowToY(from, row, offset, s, zoom); }
    public static int spanWidth(int from, int col, int offset, DocumentContext s, float zoom) { return columnToX(from, col, offset, s, zoom); }
    public static int spanHeight(int from, int row, int offset, DocumentContext s, float zoom) { return rowToY(from, row, offset, s, zoom); }

    /** The column at pixel x from the left of column from: out[0] the column, out[1] the offset in it. */
    public static void xToColumn(DocumentContext s, float zoom, int from, int x, int[] out) {
        int col = Math.max(0, from);
        while (col < DocumentContext.MAX_COL && x >= s.getColumnModel().getWidth(col, zoom)) {
            x -= s.getColumnModel().getWidth(col++, zoom);
        }
        int w = s.getColumnModel().getWidth(col, zoom);
        out[0] = col;
        out[1] = w == 0 ? 0 : Math.min(COLUMN_UNITS, Math.max(0, x) * COLUMN_UNITS / w);
    }

    /** The row at pixel y from the top of row from: out[0] the row, out[1] the offset in it. */
    public static void yToRow(DocumentContext s, float zoom, int from, int y, int[] out) {
        int row = Math.max(0, from);
        while (row < DocumentContext.MAX_ROW && y >= s.getRowHeight(row, zoom)) {
            y -= s.getRowHeight(row++, zoom);
        }
        int h = s.getRowHeight(row, zoom);
        out[0] = row;
        out[1] = h == 0 ? 0 : Math.min(ROW_UNITS, Math.max(0, y) * ROW_UNITS / h);
    }

    public static void findColumn(DocumentContext s, float zoom, int from, int x, int[] out) { xToColumn(s, zoom, from, x, out); }
    public static void findColumnAt(DocumentContext s, float zoom, int from, int x, int[] out) { xToColumn(s, zoom, from, x, out); }
    public static void findRow(DocumentContext s, float zoom, int from, int y, int[] out) { yToRow(s, zoom, from, y, out); }
    public static void findRowAt(DocumentContext s, float zoom, int from, int y, int[] out) { yToRow(s, zoom, from, y, out); }
}
