/*
 * Paints one rectangular window of the active sheet onto a Graphics. Each paint call copies its
 * geometry into fields and lays out the visible sheet columns into rows and the visible sheet rows
 * into columns. It then works in a fixed order: range items are collected and the clip is
 * narrowed; the white fill, grid lines, cell fills, text, borders and gray margin follow; and the
 * clip is widened again. The layout arrays, selectionRenderer and text helpers persist between
 * calls and are refreshed in place. findRow and findColumn therefore read the layout left by the
 * last paint.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.CellLayoutSource;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeList;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RowInfo;
import com.tf.xcom.ccformat.format.BorderLineDrawer;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.ClipHandler;
import com.tf.xcom.ccformat.format.FormatTable;
import com.tf.xcom.ccformat.format.TextPainterSource;
import com.tf.xcom.cctext.TextRenderer;
import com.tf.xcom.ccutil.CellValue;
import com.tf.xcom.ccutil.GraphicsUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;

public class SheetRenderer implements CellLayoutSource, TextPainterSource, ClipHandler {
    public static final byte MODE_NORMAL = 0;
    public static final byte MODE_PREVIEW = 1;
    /**
     * Start lengths and growth steps of the columns array (30, then +10) and the rows array (15,
     * then +5).
     */
    private static final int COLUMN_CAPACITY = 30;
    private static final int ROW_CAPACITY = 15;
    private static final int COLUMN_GROWTH = 10;
    private static final int ROW_GROWTH = 5;
    /**
     * First sheet row index of the window; computeColumnLayout starts its row walk here and
     * paintCellRange measures y from it.
     */
    int startColumn;
    /**
     * First sheet column index of the window; computeRowLayout starts its column walk here and
     * paintCellRange measures x from it.
     */
    int startRow;
    /**
     * Pixel edges of the content area; layout continues while a cell starts before right or
     * bottom, so the last cell may overhang them.
     */
    int left;
    int top;
    int right;
    int bottom;
    /**
     * Rectangle applied with clipRect before drawing; the short paint overload sets it equal to
     * the content edges.
     */
    int clipLeft;
    int clipTop;
    int clipRight;
    int clipBottom;
    float scale;
    int pixelGap;
    int visibleCount;
    boolean showSelection;
    boolean showHeaders;
    /**
     * When true, the last laid-out column and row are dropped from the counts and the gray outer
     * margin is not drawn.
     */
    boolean lastPartial;
    DocumentContext sheet = null;
    BookView context = null;
    Rectangle clipBounds = null;
    FormatTable format = null;
    /**
     * Collects the ranges found by drawCells and paints their fills, text and lines, each after
     * the matching pass of the row painters.
     */
    CellPainter selectionRenderer = null;
    TextRenderer textRenderer;
    CellTextLayout textMetrics;
    /**
     * One CellBounds per visible sheet column in ascending index, holding x and width; only the
     * first rowCount slots are current.
     */
    CellBounds[] rows;
    /**
     * One painter per visible sheet row, its viewport holding row index, y and height; only the
     * first columnCount slots are current.
     */
    SheetViewPainter[] columns;
    int columnCount;
    int rowCount;
    private byte mode;

    public SheetRenderer(BookView context, FontRenderContext fontContext) {
        this.columnCount = 0;
        this.rowCount = 0;
        this.mode = 0;
        this.rows = new CellBounds[15];
        this.columns = new SheetViewPainter[30];
        this.sheet = null;
        this.context = null;
        this.clipBounds = null;
        this.format = null;
        this.context = context;
        // Built while clipBounds and format are still null; paint supplies both through
        // setFormatTable and setBounds before any drawing.
        this.textRenderer = new TextRenderer(this.clipBounds, this.format);
        this.textMetrics = new CellTextLayout(fontContext);
        this.selectionRenderer = new CellPainter(this);
    }

    @Override
	public final TextRenderer getTextRenderer() {
        return this.textRenderer;
    }

    @Override
	public final CellTextLayout getTextMetrics() {
        return this.textMetrics;
    }

    @Override
	public final int findRow(int index) {
        return this.findRow(index, 0);
    }

    /**
     * Scans rows from slot start and returns the slot holding the given sheet column index, or -1.
     * Indexes are stored in ascending order, so the scan stops at the first larger one: with
     * indexes 3, 5, 6, looking for 4 ends at slot 1 with -1.
     */
    @Override
	public final int findRow(int index, int start) {
        for (int i = start; i < this.rowCount; ++i) {
            int current = this.rows[i].index;
            if (current == index) {
                return i;
            }

            if (current > index) {
                return -1;
            }
        }

        return -1;
    }

    @Override
	public final int findColumn(int index) {
        return this.findColumn(index, 0);
    }

    /**
     * Same ascending scan over the painters' viewport indexes, returning the slot of a sheet row
     * or -1.
     */
    @Override
	public final int findColumn(int index, int start) {
        for (int i = start; i < this.columnCount; ++i) {
            int current = this.columns[i].viewport.index;
            if (current == index) {
                return i;
            }

            if (current > index) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * Asks the range table for ranges touching the laid-out window and hands the visible part of
     * each to paintCellRange. Needs at least one entry in both layout arrays, which paint checks
     * before calling.
     */
    private void drawCells() {
        this.selectionRenderer.reset();
        int firstRow;
        int firstColumn;
        int lastRow;
        int lastColumn;
        // With headers on, the search window grows by one row and one column on each side, so
        // neighbouring ranges that reach into view are found; bounds stay within rows 0..65535 and
        // columns 0..255.
        if (this.showHeaders) {
            firstRow = Math.max(0, this.startColumn - 1);
            firstColumn = Math.max(0, this.startRow - 1);
            lastRow = Math.min(65535, this.columns[this.columnCount - 1].viewport.index + 1);
            lastColumn = Math.min(255, this.rows[this.rowCount - 1].index + 1);
        } else {
            firstRow = Math.max(0, this.startColumn);
            firstColumn = Math.max(0, this.startRow);
            lastRow = Math.min(65535, this.columns[this.columnCount - 1].viewport.index);
            lastColumn = Math.min(255, this.rows[this.rowCount - 1].index);
        }

        CellRangeList rangeList = this.sheet.getRangeTable().findRanges(firstRow, firstColumn, lastRow, lastColumn);
        int count = rangeList.size();
        CellRange[] ranges = rangeList.getRanges();

        for (int i = 0; i < count; ++i) {
            CellRange range = ranges[i];
            // Moves each range edge inward to the nearest visible row or column; a range whose
            // rows or columns are all hidden ends with from greater than to and is skipped.
            int rowFrom = this.sheet.nextVisibleRow(range.getFirstRow() - 1);
            int rowTo = this.sheet.previousVisibleRow(range.getLastRow() + 1);
            int columnFrom = this.sheet.nextVisibleColumn(range.getFirstColumn() - 1);
            int columnTo = this.sheet.previousVisibleColumn(range.getLastColumn() + 1);
            if (rowFrom <= rowTo && columnFrom <= columnTo) {
                this.paintCellRange(range, rowFrom, columnFrom, rowTo, columnTo);
            }
        }

    }

    /**
     * Computes the range's pixel rectangle from the window origin and queues it with the top-left
     * cell's value and format. The end passed to the height and width sums is one past rowTo or
     * columnTo, so that last row or column is counted.
     */
    private void paintCellRange(CellRange range, int rowFrom, int columnFrom, int rowTo, int columnTo) {
        int y;
        int height;
        if (rowFrom >= this.startColumn) {
            y = this.top + this.sheet.getRowsHeight(this.startColumn, rowFrom, this.scale);
            height = this.sheet.getRowsHeight(rowFrom, rowTo + 1, this.scale);
        } else {
            int above = this.sheet.getRowsHeight(rowFrom, this.startColumn, this.scale);
            y = this.top - above;
            height = above + this.sheet.getRowsHeight(this.startColumn, rowTo + 1, this.scale);
        }

        int x;
        int width;
        if (columnFrom >= this.startRow) {
            x = this.left + this.sheet.getColumnsWidth(this.startRow, columnFrom, this.scale);
            width = this.sheet.getColumnsWidth(columnFrom, columnTo + 1, this.scale);
        } else {
            int before = this.sheet.getColumnsWidth(columnFrom, this.startRow, this.scale);
            x = this.left - before;
            width = before + this.sheet.getColumnsWidth(this.startRow, columnTo + 1, this.scale);
        }

        CellValue value = this.sheet.getCellValue(range.getFirstRow(), range.getFirstColumn());
        CellFormat cellFormat = this.sheet.getCellFormat(range.getFirstRow(), range.getFirstColumn());
        this.selectionRenderer.addItem(x, y, width, height, range, value, cellFormat);
    }

    private void updateRowLayout() {
        this.computeRowLayout();
    }

    /**
     * Walks sheet columns from startRow, skipping zero-width ones, and places each at the running
     * x until x reaches right or column 255 is passed. With left 0, right 100 and widths 40, 0,
     * 40, 40 it stores three entries at x 0, 40 and 80.
     */
    private void computeRowLayout() {
        int right = this.right;
        int column = this.startRow;
        float scale = this.scale;
        int count = 0;

        for (int x = this.left; x < right && column <= 255; ++column) {
            short width = this.sheet.getColumnTable().getWidth(column, scale);
            if (width != 0) {
                this.setRow(count, column, x, width);
                x += width;
                ++count;
            }
        }

        this.rowCount = count;
        // Only the count shrinks; the dropped slot keeps its values.
        if (this.lastPartial && count > 0) {
            --this.rowCount;
        }

    }

    /**
     * Slots are filled in order, so one growth by five always covers the new slot; an existing
     * CellBounds is reset in place rather than replaced.
     */
    private void setRow(int slot, int index, int position, int size) {
        int length = this.rows.length;
        if (slot >= length) {
            CellBounds[] grown = new CellBounds[length + 5];
            System.arraycopy(this.rows, 0, grown, 0, length);
            this.rows = grown;
        }

        CellBounds existing = this.rows[slot];
        if (existing == null) {
            CellBounds created = new CellBounds(index, position, size);
            this.rows[slot] = created;
        } else {
            existing.set(index, position, size);
        }

    }

    private void updateColumnLayout() {
        this.computeColumnLayout();
    }

    /**
     * Walks sheet rows from startColumn up to row 65535, skipping rows the sheet reports hidden,
     * and gives each visible row a painter at the running y until y reaches bottom. paint runs
     * this after computeRowLayout, so rows is already current when updateCellRenderers is called.
     */
    private void computeColumnLayout() {
        int row = this.startColumn;
        int y = this.top;
        int bottom = this.bottom;
        int count = 0;
        float scale = this.scale;

        while (y < bottom && row <= 65535) {
            RowInfo info = this.sheet.getRow(row);
            if (!this.sheet.isRowHidden(info)) {
                int height = this.sheet.getRowHeight(info, scale);
                this.setColumn(count, row, y, height);
                y += height;
                ++count;
            }

            ++row;
        }

        this.columnCount = count;
        if (this.lastPartial && count > 0) {
            --this.columnCount;
        }

    }

    /**
     * Grows the painter array by ten when the slot is past its end; a new painter wraps a fresh
     * CellRect, an existing one has its viewport reset, and in both cases updateCellRenderers runs
     * for the new position.
     */
    private void setColumn(int slot, int index, int position, int size) {
        int length = this.columns.length;
        if (slot >= length) {
            SheetViewPainter[] grown = new SheetViewPainter[length + 10];
            System.arraycopy(this.columns, 0, grown, 0, length);
            this.columns = grown;
        }

        SheetViewPainter painter = this.columns[slot];
        if (painter == null) {
            CellRect rect = new CellRect(index, position, size);
            painter = new SheetViewPainter(this, rect);
            this.columns[slot] = painter;
            painter.updateCellRenderers();
        } else {
            painter.viewport.set(index, position, size);
            painter.updateCellRenderers();
        }

    }

    /**
     * Copies every paint argument into the fields read by the layout and drawing passes.
     */
    private void configure(Rectangle clipBounds, int startColumn, int startRow, int left, int top, int right, int bottom, int clipLeft, int clipTop, int clipRight, int clipBottom, float scale, int pixelGap, int visibleCount, boolean showSelection, boolean showHeaders, boolean lastPartial) {
        this.clipBounds = clipBounds;
        this.startColumn = startColumn;
        this.startRow = startRow;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.clipLeft = clipLeft;
        this.clipTop = clipTop;
        this.clipRight = clipRight;
        this.clipBottom = clipBottom;
        this.scale = scale;
        this.pixelGap = pixelGap;
        this.visibleCount = visibleCount;
        this.showSelection = showSelection;
        this.showHeaders = showHeaders;
        this.lastPartial = lastPartial;
    }

    /**
     * The sheet and format table are read again from the BookView on every call, so a change of
     * active sheet shows on the next paint. When no column or row is visible nothing is drawn and
     * the clip is left untouched.
     */
    public final void paint(Graphics graphics, Rectangle bounds, int startColumn, int startRow, int left, int top, int right, int bottom, int clipLeft, int clipTop, int clipRight, int clipBottom, float scale, int pixelGap, int visibleCount, boolean showSelection, boolean showHeaders, boolean lastPartial) {
        this.configure(bounds, startColumn, startRow, left, top, right, bottom, clipLeft, clipTop, clipRight, clipBottom, scale, pixelGap, visibleCount, showSelection, showHeaders, lastPartial);
        this.sheet = this.context.getActiveSheet();
        this.format = this.context.getBook2().getFormatTable();
        this.textMetrics.setSheet(this.sheet);
        this.textRenderer.setFormatTable(this.format);
        this.textRenderer.setBounds(bounds);
        this.updateRowLayout();
        this.updateColumnLayout();
        if (this.columnCount != 0 && this.rowCount != 0) {
            // drawCells only queues range items; the clip is narrowed before anything is drawn,
            // and each later step paints over the earlier ones.
            this.drawCells();
            this.applyClip(graphics);
            this.fillBackground(graphics);
            this.drawGridLines(graphics);
            this.drawColumnBackgrounds(graphics);
            this.drawColumnContents(graphics);
            this.drawHeaderBorders(graphics);
            // The gray margin beyond the last cell is drawn only when the last row and column were
            // kept.
            if (!lastPartial) {
                this.drawOuterBorder(graphics);
            }

            // Widens the clip again so later drawing on the same Graphics is not limited to the
            // cell area.
            this.clipToBounds(graphics);
        }
    }

    /**
     * setClip replaces the current clip instead of intersecting it; the extra pixel keeps edge
     * lines drawn at width and height inside.
     */
    @Override
	public final void clipToBounds(Graphics graphics) {
        Dimension size = this.clipBounds.getSize();
        graphics.setClip(0, 0, size.width + 1, size.height + 1);
    }

    /**
     * Uses the content edges as the clip, -1 for pixelGap and visibleCount, and lastPartial true,
     * so the last row and column are dropped and no outer margin is drawn.
     */
    public final void paint(Graphics graphics, Rectangle bounds, int startColumn, int startRow, int left, int top, int right, int bottom, float scale, boolean showSelection, boolean showHeaders) {
        this.paint(graphics, bounds, startColumn, startRow, left, top, right, bottom, left, top, right, bottom, scale, -1, -1, showSelection, showHeaders, true);
    }

    /**
     * clipRect intersects with the clip already set, so it can only narrow it.
     */
    private void applyClip(Graphics graphics) {
        int clipLeft = this.clipLeft;
        int clipTop = this.clipTop;
        graphics.clipRect(clipLeft, clipTop, this.clipRight - clipLeft, this.clipBottom - clipTop);
    }

    private void fillBackground(Graphics graphics) {
        graphics.setColor(Color.white);
        int left = this.left;
        int top = this.top;
        GraphicsUtil.fillRect(graphics, left, top, this.right - left, this.bottom - top);
    }

    /**
     * Grid lines appear only when showSelection is set, in the sheet's grid color looked up in the
     * format table.
     */
    private void drawGridLines(Graphics graphics) {
        if (this.showSelection) {
            graphics.setColor(this.getGridColor());
            this.drawHorizontalLines(graphics);
            this.drawVerticalLines(graphics);
        }

    }

    private Color getGridColor() {
        byte colorIndex = this.sheet.getGridColorIndex();
        if (colorIndex == 56) {
            return this.format.getColor((byte) 31);
        } else {
            return this.format.getColor(colorIndex);
        }
    }

    /**
     * Draws a line at the top of each laid-out row, skipping tops at y 0 or less, and one more
     * under the last row.
     */
    private void drawHorizontalLines(Graphics graphics) {
        int count = this.columnCount;
        if (count != 0) {
            int left = this.left;
            int right = this.right;

            for (int i = 0; i < count; ++i) {
                int y = this.columns[i].viewport.position;
                if (y > 0) {
                    graphics.drawLine(left, y, right, y);
                }
            }

            CellRect last = this.columns[count - 1].viewport;
            int bottomY = last.position + last.size;
            graphics.drawLine(left, bottomY, right, bottomY);
        }

    }

    /**
     * Draws a line at each column's left edge and one after the last column, each over the full
     * content height; no edge is skipped here.
     */
    private void drawVerticalLines(Graphics graphics) {
        int count = this.rowCount;
        if (count != 0) {
            int top = this.top;
            int bottom = this.bottom;

            int x;
            for (int i = 0; i < count; ++i) {
                x = this.rows[i].position;
                graphics.drawLine(x, top, x, bottom);
            }

            CellBounds last = this.rows[count - 1];
            x = last.position + last.size;
            graphics.drawLine(x, top, x, bottom);
        }

    }

    /**
     * Fills gray the part of the content area beyond the last cell. With left 0, right 200, top 0,
     * bottom 100 and cells ending at x 150 and y 80, it fills (0, 80, 150, 20) below, (150, 0, 50,
     * 80) to the right and the corner (150, 80, 50, 20).
     */
    private void drawOuterBorder(Graphics graphics) {
        CellBounds lastBounds = this.rows[this.rowCount - 1];
        CellRect lastRect = this.columns[this.columnCount - 1].viewport;
        int contentRight = lastBounds.position + lastBounds.size;
        int contentBottom = lastRect.position + lastRect.size;
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;
        boolean gapRight = contentRight < right;
        boolean gapBelow = contentBottom < bottom;
        graphics.setColor(Color.GRAY);
        if (gapBelow) {
            GraphicsUtil.fillRect(graphics, left, contentBottom, contentRight - left, bottom - contentBottom);
        }

        if (gapRight) {
            GraphicsUtil.fillRect(graphics, contentRight, top, right - contentRight, contentBottom - top);
        }

        if (gapBelow && gapRight) {
            GraphicsUtil.fillRect(graphics, contentRight, contentBottom, right - contentRight, bottom - contentBottom);
        }

    }

    /**
     * Range items are filled first, then each row painter's cells.
     */
    private void drawColumnBackgrounds(Graphics graphics) {
        int count = this.columnCount;
        this.selectionRenderer.paintAll(graphics);

        for (int i = 0; i < count; ++i) {
            this.columns[i].paintCells(graphics);
        }

    }

    /**
     * The scale is set on both text helpers before any text is drawn; range item text comes last.
     */
    private void drawColumnContents(Graphics graphics) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        this.textMetrics.setFontSize(this.scale);
        this.textRenderer.setScale(this.scale);
        int count = this.columnCount;

        for (int i = 0; i < count; ++i) {
            SheetViewPainter painter = this.columns[i];
            painter.paint(graphics2D);
        }

        this.selectionRenderer.paintAllText(graphics2D);
    }

    /**
     * With headers on, borders of cells just outside the window are drawn along its four edges;
     * then each row painter's borders follow, and range item lines come last.
     */
    private void drawHeaderBorders(Graphics graphics) {
        if (this.showHeaders) {
            this.drawTopBorder(graphics);
            this.drawBottomBorder(graphics);
            this.drawLeftBorder(graphics);
            this.drawRightBorder(graphics);
        }

        int count = this.columnCount;

        for (int i = 0; i < count; ++i) {
            SheetViewPainter painter = this.columns[i];
            painter.paintCellBorders(graphics);
        }

        this.selectionRenderer.paintLines(graphics);
    }

    /**
     * Along the top edge, draws the bottom border of each cell in the previous visible row; when
     * there is no such row the sheet's format 0 is used.
     */
    private void drawTopBorder(Graphics graphics) {
        int count = this.rowCount;
        int previousRow = this.sheet.previousVisibleRow(this.startColumn);
        int y = this.top;

        for (int i = 0; i < count; ++i) {
            CellBounds bounds = this.rows[i];
            CellFormat cellFormat = previousRow < 0 ? this.sheet.getFormat(0) : this.sheet.getCellFormat(previousRow, bounds.index);
            if (!cellFormat.hasNoBorders()) {
                BorderLineDrawer.drawLine(graphics, bounds.position, y, bounds.position + bounds.size, y, cellFormat.getBottomBorderStyle(), this.format.getColor(cellFormat.getBottomBorderColor()), this.clipBounds);
            }
        }

    }

    /**
     * Draws only when a next visible row exists and the last laid-out row ends exactly at bottom,
     * using the top border of each cell in that next row.
     */
    private void drawBottomBorder(Graphics graphics) {
        if (this.columnCount != 0) {
            int count = this.rowCount;
            CellRect last = this.columns[this.columnCount - 1].viewport;
            int nextRow = this.sheet.nextVisibleRow(last.index);
            int y = last.position + last.size;
            if (nextRow < 0) {
                return;
            }

            if (this.bottom != y) {
                return;
            }

            for (int i = 0; i < count; ++i) {
                CellBounds bounds = this.rows[i];
                CellFormat cellFormat = this.sheet.getCellFormat(nextRow, bounds.index);
                if (!cellFormat.hasNoBorders()) {
                    BorderLineDrawer.drawLine(graphics, bounds.position, y, bounds.position + bounds.size, y, cellFormat.getTopBorderStyle(), this.format.getColor(cellFormat.getTopBorderColor()), this.clipBounds);
                }
            }

        }
    }

    /**
     * Along the left edge, draws the right border of the cell in the previous visible column. When
     * there is none, the sheet's format 0 stands in.
     */
    private void drawLeftBorder(Graphics graphics) {
        int count = this.columnCount;
        int previousColumn = this.sheet.previousVisibleColumn(this.startRow);
        int x = this.left;

        for (int i = 0; i < count; ++i) {
            CellRect rect = this.columns[i].viewport;
            CellFormat cellFormat = previousColumn < 0 ? this.sheet.getFormat(0) : this.sheet.getCellFormat(rect.index, previousColumn);
            if (!cellFormat.hasNoBorders()) {
                BorderLineDrawer.drawLine(graphics, x, rect.position, x, rect.position + rect.size, cellFormat.getRightBorderStyle(), this.format.getColor(cellFormat.getRightBorderColor()), this.clipBounds);
            }
        }

    }

    /**
     * Draws only when the last column ends exactly at right and a next visible column exists; each
     * line also needs the last cell painter of that row to report its right border visible.
     */
    private void drawRightBorder(Graphics graphics) {
        int count = this.columnCount;
        CellBounds last = this.rows[this.rowCount - 1];
        int nextColumn = this.sheet.nextVisibleColumn(last.index);
        int x = last.position + last.size;
        if (nextColumn >= 0 && this.right == x) {
            for (int i = 0; i < count; ++i) {
                CellRect rect = this.columns[i].viewport;
                CellFormat cellFormat = this.sheet.getCellFormat(rect.index, nextColumn);
                // Index rowCount - 1 picks the painter's renderer for the last laid-out column.
                CellBorderPainter borderPainter = this.columns[i].cellRenderers[this.rowCount - 1];
                if (!cellFormat.hasNoBorders() && borderPainter.isGridLineVisible()) {
                    BorderLineDrawer.drawLine(graphics, x, rect.position, x, rect.position + rect.size, cellFormat.getLeftBorderStyle(), this.format.getColor(cellFormat.getLeftBorderColor()), this.clipBounds);
                }
            }
        }

    }

    /**
     * MODE_NORMAL and MODE_PREVIEW are the named values, but any byte is stored as given.
     */
    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getMode() {
        return this.mode;
    }
}
