package com.tf.ccdoc;

import java.awt.Rectangle;

/** Stand-in for the maker's com.tf.ccdoc.SheetLayout: how many pages across and down a sheet prints on. */
public class SheetLayout {
    private final DocumentContext sheet;
    private int pageRows, pageColumns;

    public SheetLayout(DocumentContext sheet) {
        this.sheet = sheet;
        update();
    }

    /** Counts the pages of the print area (else the used range) at the page setup's scale. */
    public void update() {
        PageSetup p = sheet.getPageSetup();
        Rectangle body = p.getPrintableBounds();
        CellRange r = sheet.getPrintArea() != null ? sheet.getPrintArea().get(0)
                : new CellRange(0, 0, Math.max(0, sheet.getLastRow()), Math.max(0, sheet.getLastColumn()));
        float scale = p.getScale() / 100f;
        double w = sheet.getColumnsWidth(r.getFirstColumn(), r.getLastColumn() + 1, 1f) * scale;
        double h = sheet.getRowsHeight(r.getFirstRow(), r.getLastRow() + 1, 1f) * scale;
        pageColumns = body.width <= 0 ? 0 : (int) Math.ceil(w / body.width);
        pageRows = body.height <= 0 ? 0 : (int) Math.ceil(h / body.height);
    }

    public int getPageRows() { return pageRows; }
    public int getPageColumns() { return pageColumns; }
}
