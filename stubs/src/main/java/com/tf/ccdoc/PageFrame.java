package com.tf.ccdoc;

import java.awt.Rectangle;

/** Stand-in for the maker's com.tf.ccdoc.PageFrame: the frame of one printed page of cells, in pixels. */
public class PageFrame {
    private final DocumentContext sheet;
    private int startRow, startColumn, endRow, endColumn;
    private int bodyX, bodyY, totalWidth, totalHeight;
    private float scale = 1f;

    public PageFrame(DocumentContext sheet) {
        this.sheet = sheet;
    }

    public void setScale(float s) { scale = s; }
    public void setStartRow(int r) { startRow = r; }
    public void setStartColumn(int c) { startColumn = c; }

    public void setEndCell(int row, int col) {
        endRow = row;
        endColumn = col;
    }

    /** Places the cells' block on the page. */
    public void layout() {
        PageSetup p = sheet.getPageSetup();
        Rectangle body = p.getPrintableBounds();
        int w = Math.round(sheet.getColumnsWidth(startColumn, endColumn + 1, 1f) * scale);
        int h = Math.round(sheet.getRowsHeight(startRow, endRow + 1, 1f) * scale);
        bodyX = body.x + (p.isCenterHorizontally() ? Math.max(0, (body.width - w) / 2) : 0);
        bodyY = body.y + (p.isCenterVertically() ? Math.max(0, (body.height - h) / 2) : 0);
        totalWidth = p.getPaperSize().width;
        totalHeight = p.getPaperSize().height;
    }

    public int getOriginX() { return 0; }
    public int getOriginY() { return 0; }
    public int getBodyX() { return bodyX; }
    public int getBodyY() { return bodyY; }
    public int getTotalWidth() { return totalWidth; }
    public int getTotalHeight() { return totalHeight; }
}
