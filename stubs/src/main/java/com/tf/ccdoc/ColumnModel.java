package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.ColumnModel: the columns of a sheet (widths in 1/256 of a character). */
public class ColumnModel {
    public static final int COLUMN_COUNT = 256;

    private final DocumentContext sheet;
    private final ColumnInfo[] columns = new ColumnInfo[COLUMN_COUNT];
    private short defaultWidth = 2340;

    public ColumnModel(DocumentContext sheet) {
        this.sheet = sheet;
    }

    public ColumnInfo getColumn(int col) { return col >= 0 && col < COLUMN_COUNT ? columns[col] : null; }
    public void setColumn(int col, ColumnInfo info) { columns[col] = info; }
    public int getCount() { return COLUMN_COUNT; }
    public short getDefaultWidth() { return defaultWidth; }
    public void setDefaultWidth(short w) { defaultWidth = w; }

    public boolean isHidden(int col) {
        ColumnInfo c = getColumn(col);
        return c != null && (c.isHidden() || c.getWidth() == 0);
    }

    /** Width in 1/256 character, 0 when hidden. */
    public int getUnits(int col) {
        if (col < 0 || col >= COLUMN_COUNT || isHidden(col)) return 0;
        ColumnInfo c = columns[col];
        return c == null ? defaultWidth : c.getWidth();
    }

    public static int unitsToPixels(int units) {
        return units <= 0 ? 0 : Math.round(units / 256f * 7);
    }

    public short getWidth(int col, float zoom) { return (short) Math.round(unitsToPixels(getUnits(col)) * zoom); }
    public int getWidth(int col) { return getWidth(col, sheet.getZoom()); }
    public int getColumnWidth(int col, float zoom) { return getWidth(col, zoom); }
    public int getColumnWidth(int col) { return getWidth(col); }
    /** Width in pixels at the sheet's zoom, a column without a width of its own being defaultUnits wide. */
    public int getColumnWidth(int col, int defaultUnits) {
        return getColumn(col) == null ? Math.round(unitsToPixels(defaultUnits) * sheet.getZoom()) : getWidth(col);
    }
    public int getScaledWidth(int col, float zoom) { return getWidth(col, zoom); }
    public int getZoomedWidth(int col, float zoom) { return getWidth(col, zoom); }
}
