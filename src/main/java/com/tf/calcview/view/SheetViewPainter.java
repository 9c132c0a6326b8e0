/*
 * Paints one sheet row. The visible cells are drawn through their CellBorderPainters, along with
 * each drawable cell's text and the text of the nearest drawable cells just outside the visible
 * columns. updateCellRenderers binds one painter per visible column to that column's cell and
 * format, and it must run before any painting, because painting indexes cellRenderers up to
 * sheetModel.rowCount. Text painting lays each cell out in the shared sheetModel.textMetrics and
 * widens its display area over empty, unmerged neighbours. It draws white vertical lines at the
 * boundaries it crosses and clears those neighbours' grid-line flags, which paintCellBorders reads
 * afterwards.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.CellRow;
import com.tf.ccdoc.DocumentContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints one sheet row, viewport.index, across the visible columns. sheetModel.rows holds one
 * CellBounds per visible column in ascending column order, indexed in step with cellRenderers;
 * only the first rowCount entries are in use.
 */
class SheetViewPainter implements com.tf.xcom.ccformat.format.FormatConstants, com.tf.xcom.ccformat.format.AlignmentConstants, com.tf.xcom.pattern.PatternConstants, com.tf.ccdoc.DocConstants, com.tf.xcom.ccutil.UtilConstants {
    SheetRenderer sheetModel;
    CellRect viewport;
    CellBorderPainter[] cellRenderers;

    /**
     * Starts with one null slot per entry of sheetModel.rows; updateCellRenderers fills them.
     */
    public SheetViewPainter(SheetRenderer model, CellRect rect) {
        this.sheetModel = model;
        this.viewport = rect;
        this.cellRenderers = new CellBorderPainter[this.sheetModel.rows.length];
    }

    /**
     * Grows cellRenderers when sheetModel.rows has grown, keeping the existing renderers, and
     * never shrinks it; then it rebinds the first rowCount slots.
     */
    void updateCellRenderers() {
        int rowslength = this.sheetModel.rows.length;
        if (this.cellRenderers.length < rowslength) {
            CellBorderPainter[] newRenderer = new CellBorderPainter[rowslength];
            System.arraycopy(this.cellRenderers, 0, newRenderer, 0, this.cellRenderers.length);
            this.cellRenderers = newRenderer;
        }
        int rowCount = this.sheetModel.rowCount;
        for (int col = 0; col < rowCount; col++) {
            updateCellRenderer(col);
        }
    }

    /**
     * col is a position in the visible-column arrays, not a sheet column; the cell read is at
     * (viewport.index, bounds.index).
     */
    private void updateCellRenderer(int col) {
        CellBorderPainter renderer = this.cellRenderers[col];
        CellBounds bounds = this.sheetModel.rows[col];
        int current_row = this.viewport.index;
        int current_col = bounds.index;
        DocumentContext sheet_docContext = this.sheetModel.sheet;
        com.tf.xcom.ccutil.Cell cellData = sheet_docContext.getCell(current_row, current_col);
        com.tf.xcom.ccformat.format.CellFormat cellFormat = sheet_docContext.getCellFormat(current_row, current_col);
        if (renderer == null) {
            ViewBinding viewBinding = new ViewBinding(cellData, cellFormat);
            CellBorderPainter renderer2 = new CellBorderPainter(this.sheetModel, this, bounds, viewBinding);
            this.cellRenderers[col] = renderer2;
            return;
        }
        // A reused renderer is rebound and its grid-line flag is set back to true, so flags
        // cleared by an earlier text pass do not carry over.
        renderer.painter = this;
        renderer.bounds = bounds;
        renderer.binding.set(cellData, cellFormat);
        renderer.setGridLineVisible(true);
    }

    void paintCells(Graphics g) {
        int rowCount = this.sheetModel.rowCount;
        for (int i = 0; i < rowCount; i++) {
            CellBorderPainter renderer = this.cellRenderers[i];
            renderer.paint(g);
        }
    }

    /**
     * Tells each renderer whether it starts a border group. It does for the first cell, after a
     * gap of hidden columns, and when the previous renderer's grid line is still visible, so a
     * cell whose left neighbour's flag was cleared continues that group. Needs at least one bound
     * renderer.
     */
    void paintCellBorders(Graphics g) {
        boolean startGroup = true;
        int rowCount = this.sheetModel.rowCount;
        int nextVisibleColumn = this.cellRenderers[0].bounds.index - 1;
        for (int pass = 0; pass < rowCount; pass++) {
            CellBorderPainter renderer = this.cellRenderers[pass];
            int col = renderer.bounds.index;
            // a gap in the column sequence starts a new group
            if (col - nextVisibleColumn > 1) {
                // Example: for visible columns 3, 4 and 7, column 7 starts a group because 7 - 4 =
                // 3; the starting value keeps the first cell from counting as a gap.
                startGroup = true;
            }
            nextVisibleColumn = col;
            renderer.paintBorders(g, startGroup);
            startGroup = renderer.isGridLineVisible();
        }
    }

    /**
     * Top and bottom border come from the row before any text is laid out. Text painting
     * turns off grid-line flags that paintCellBorders reads, so paintCellBorders sees them only
     * when called after this.
     */
    void paint(Graphics2D g) {
        DocumentContext docContext = this.sheetModel.sheet;
        CellRow sheetData = docContext.getRow(this.viewport.index);
        // The row's top and bottom borders go into the shared text metrics before any cell of the
        // row is laid out.
        this.sheetModel.textMetrics.setTopBorder(docContext.getTopBorder(sheetData));
        this.sheetModel.textMetrics.setBottomBorder(docContext.getBottomBorder(sheetData));
        // Left overflow, then visible cells, then right overflow; paintRightOverflow reads the
        // last renderer, so at least one must be bound.
        paintLeftOverflow(g);
        paintAllCellText(g);
        paintRightOverflow(g);
    }

    /**
     * Not drawn when the cell is hidden, merged, or, with zero display off, of type 17 or 33
     * holding 0.0. Otherwise it is drawn unless the row equals sheetModel.pixelGap and the column
     * equals sheetModel.visibleCount.
     */
    private boolean isCellDrawable(com.tf.xcom.ccutil.Cell cell, com.tf.xcom.ccformat.format.CellFormat format, int col) {
        DocumentContext sheet_docContext = this.sheetModel.sheet;
        return (sheet_docContext.isHidden(cell) || format.isMerged() || (!sheet_docContext.isZeroValueDisplayed() && (cell.getType() == 17 || cell.getType() == 33) && cell.getNumberValue() == 0.0d)) ? false : this.sheetModel.pixelGap != this.viewport.index || col != this.sheetModel.visibleCount;
    }

    private void paintAllCellText(Graphics2D g) {
        int rowCount = this.sheetModel.rowCount;
        for (int p = 0; p < rowCount; p++) {
            paintCell(g, p);
        }
    }

    /**
     * Uses whatever layout textMetrics currently holds, so the cell must already have been laid
     * out.
     */
    private void drawCellText(Graphics2D g, com.tf.xcom.cctext.TextRenderer textRenderer, CellTextLayout textMetrics) {
        textRenderer.draw(g, textMetrics.getCurrentLayout(), textMetrics.getCellRect(), textMetrics.getDisplayRect(), textMetrics.getLayoutRenderer().getPattern());
    }

    /**
     * The cell rectangle's width comes from paintUnderlineLeft, and the display rectangle is then
     * stretched left and right over empty neighbours that the text reaches.
     */
    private void paintCell(Graphics2D g, int pass) {
        DocumentContext docContext = this.sheetModel.sheet;
        CellBorderPainter renderer = this.cellRenderers[pass];
        ViewBinding bindings = renderer.binding;
        com.tf.xcom.ccutil.Cell cell = bindings.cell;
        com.tf.xcom.ccformat.format.CellFormat format = bindings.format;
        int col = renderer.bounds.index;
        if (isCellDrawable(cell, format, col)) {
            com.tf.xcom.cctext.TextRenderer textRenderer = this.sheetModel.textRenderer;
            CellTextLayout textMetrics = this.sheetModel.textMetrics;
            // cellRight is a width, not an x: the column width, or more for a widened run.
            int cellRight = paintUnderlineLeft(g, renderer.bounds.position, docContext.getRow(this.viewport.index), col, format);
            Rectangle cellRect = textMetrics.getCellRect();
            cellRect.setBounds(renderer.bounds.position, this.viewport.position, cellRight, this.viewport.size);
            // Layout must come before the edge calls, which read the layout's text position and
            // width.
            textMetrics.layout(cell, format, cellRect);
            Rectangle cellContentRect = textMetrics.getDisplayRect();
            int cL = paintCellLeftEdge(g, pass, renderer);
            int cR = paintCellRightEdge(g, pass, renderer);
            cellContentRect.setBounds(cL, cellRect.y, cR - cL, cellRect.height);
            drawCellText(g, textRenderer, textMetrics);
        }
    }

    // Draws the text of the nearest drawable cell left of the visible columns
    private void paintLeftOverflow(Graphics2D g) {
        DocumentContext docContext = this.sheetModel.sheet;
        CellRow sheetData = docContext.getRow(this.viewport.index);
        // A missing row has nothing to overflow.
        if (sheetData == null) {
            return;
        }
        int minScrollX = Math.max(0, sheetData.getColumnRange().getFirst());
        int cellX = this.sheetModel.left;
        float scale = this.sheetModel.scale;
        // startRow - 1 is the column just left of the view; each unhidden column's width is
        // subtracted from sheetModel.left to get that cell's x, and hidden columns add none. The
        // walk stops at the first drawable cell, at column 0, or at the row's first used column.
        for (int current_col = this.sheetModel.startRow - 1; current_col >= minScrollX; current_col--) {
            if (!docContext.isColumnHidden(current_col)) {
                int colWidth = docContext.getColumnWidths().getWidth(current_col, scale);
                cellX -= colWidth;
                com.tf.xcom.ccutil.Cell cell = sheetData.getCell(current_col);
                com.tf.xcom.ccformat.format.CellFormat format = docContext.getFormat(cell);
                if (isCellDrawable(cell, format, current_col)) {
                    com.tf.xcom.cctext.TextRenderer textRenderer = this.sheetModel.textRenderer;
                    CellTextLayout textMetrics = this.sheetModel.textMetrics;
                    int cellRight = paintUnderlineLeft(g, cellX, sheetData, current_col, format);
                    Rectangle cellRect = textMetrics.getCellRect();
                    cellRect.setBounds(cellX, this.viewport.position, cellRight, this.viewport.size);
                    textMetrics.layout(cell, format, cellRect);
                    Rectangle cellContentRect = textMetrics.getDisplayRect();
                    int cL = cellX;
                    // The display area runs from the cell's left edge to where paintBorderRight
                    // stops, so long text can reach into the visible columns.
                    int cW = paintBorderRight(g, cellX, sheetData, current_col, cell, format) - cL;
                    cellContentRect.setBounds(cL, cellRect.y, cW, cellRect.height);
                    drawCellText(g, textRenderer, textMetrics);
                    return;
                }
            }
        }
    }

    // Draws the text of the nearest drawable cell right of the visible columns
    private void paintRightOverflow(Graphics2D g) {
        DocumentContext docContext = this.sheetModel.sheet;
        CellRow sheetData = docContext.getRow(this.viewport.index);
        if (sheetData == null) {
            return;
        }
        // Starts at the right edge of the last visible cell.
        CellBounds lastCell = this.cellRenderers[this.sheetModel.rowCount - 1].bounds;
        int last_col = lastCell.index;
        int maxScrollX = Math.max(this.sheetModel.rowCount - 1, sheetData.getColumnRange().getLast());
        int cellX = lastCell.position + lastCell.size;
        float scale = this.sheetModel.scale;
        // Walks right, up to the larger of rowCount - 1 and the row's last used column, and draws
        // only the first drawable unhidden cell; each skipped unhidden column adds its width to
        // cellX.
        for (int current_col = last_col + 1; current_col <= maxScrollX; current_col++) {
            if (!docContext.isColumnHidden(current_col)) {
                com.tf.xcom.ccutil.Cell cell = sheetData.getCell(current_col);
                com.tf.xcom.ccformat.format.CellFormat format = docContext.getFormat(cell);
                if (isCellDrawable(cell, format, current_col)) {
                    com.tf.xcom.cctext.TextRenderer textRenderer = this.sheetModel.textRenderer;
                    CellTextLayout textMetrics = this.sheetModel.textMetrics;
                    Rectangle cellRect = textMetrics.getCellRect();
                    int cellRight = paintUnderlineLeft(g, cellX, sheetData, current_col, format);
                    cellRect.setBounds(cellX, this.viewport.position, cellRight, this.viewport.size);
                    textMetrics.layout(cell, format, cellRect);
                    Rectangle cellContentRect = textMetrics.getDisplayRect();
                    // Stretches the display area left over empty cells toward the text's start;
                    // the right end stays at cellX + cellRight, where cellRight is a width.
                    int cR = paintBorderLeft(g, cellX, sheetData, current_col, cell, format);
                    cellContentRect.setBounds(cR, cellRect.y, (cellX + cellRight) - cR, cellRect.height);
                    drawCellText(g, textRenderer, textMetrics);
                    return;
                }
                int colWidth = docContext.getColumnWidths().getWidth(current_col, scale);
                cellX += colWidth;
            }
        }
    }

    // Widens a cell with alignment 50331648 over the following empty cells of the same alignment
    private int paintUnderlineLeft(Graphics g, int cellX, CellRow dataRow, int col, com.tf.xcom.ccformat.format.CellFormat cellFormat) {
        DocumentContext docContext = this.sheetModel.sheet;
        float scale = this.sheetModel.scale;
        if (cellFormat.getAlignment() != 50331648) {
            return docContext.getColumnWidths().getWidth(col, scale);
        }
        g.setColor(Color.white);
        int cellTop = this.viewport.position + 1;
        int cellBottom = (cellTop + this.viewport.size) - 2;
        int current_row = this.viewport.index;
        byte beforeBorder = cellFormat.getFillPattern();
        int cellRight = cellX + docContext.getColumnWidths().getWidth(col, scale);
        // Example: column 2 at width 64, two joining columns of 64, then a filled column 5 returns
        // 192 and clears the flags of columns 2 and 3.
        for (int i = col + 1; i <= 255; i++) {
            com.tf.xcom.ccutil.Cell cell = dataRow.getCell(i);
            if (cell.getType() != 0) {
                // Clears flags from col to i - 2, leaving the run's last column, i - 1, untouched.
                clearCellsInRange(col, i - 2);
                return cellRight - cellX;
            }
            com.tf.xcom.ccformat.format.CellFormat nextCellFormat = docContext.getCellFormat(current_row, i);
            if (nextCellFormat.getAlignment() != 50331648 || nextCellFormat.isMerged()) {
                clearCellsInRange(col, i - 2);
                return cellRight - cellX;
            }
            byte afterBorder = beforeBorder;
            beforeBorder = nextCellFormat.getFillPattern();
            if (beforeBorder == 0 && afterBorder == 0) {
                g.drawLine(cellRight, cellTop, cellRight, cellBottom);
            }
            cellRight += docContext.getColumnWidths().getWidth(i, scale);
        }
        // Running out at column 255 clears through 254, matching a run whose last column is 255.
        clearCellsInRange(col, 254);
        return cellRight - cellX;
    }

    /**
     * Turns off grid-line flags of visible renderers from startCol, or from the first visible
     * column if startCol is left of the view, through endCol. It does nothing when that column is
     * not visible or when endCol is smaller.
     */
    private void clearCellsInRange(int startCol, int endCol) {
        int rowCount = this.sheetModel.rowCount;
        int start = findColumnIndex(startCol);
        if (start == -1) {
            return;
        }
        CellBounds[] boundArray = this.sheetModel.rows;
        for (int i = start; i < rowCount && boundArray[i].index <= endCol; i++) {
            CellBorderPainter renderer = this.cellRenderers[i];
            renderer.setGridLineVisible(false);
        }
    }

    private int findColumnIndex(int startCol) {
        int rowCount = this.sheetModel.rowCount;
        CellBounds[] boundArray = this.sheetModel.rows;
        // Clamping lets a run that begins in the left overflow area map to position 0; a hidden
        // column or one past the view gives -1.
        int col = Math.max(boundArray[0].index, startCol);
        for (int i = 0; i < rowCount; i++) {
            if (boundArray[i].index == col) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves a right-overflow cell's left edge left over empty cells of the sheet row while the
     * edge is still right of the text start. It draws a white line at each crossed boundary whose
     * left cell has fill pattern 0 and returns the new left x. Grid-line flags are not touched.
     */
    private int paintBorderLeft(Graphics g, int cellX, CellRow dataRow, int col, com.tf.xcom.ccutil.Cell cell, com.tf.xcom.ccformat.format.CellFormat cellFormat) {
        DocumentContext docContext = this.sheetModel.sheet;
        CellTextLayout textMetrics = this.sheetModel.textMetrics;
        float scale = this.sheetModel.scale;
        // Only overflowable layouts of type-2 cells not aligned 33554432 extend. Otherwise the
        // result is the cell's own left edge.
        if (!textMetrics.getCurrentLayout().isOverflowable() || cell.getType() != 2 || cellFormat.getAlignment() == 33554432) {
            return cellX;
        }
        g.setColor(Color.white);
        int cellTop = this.viewport.position + 1;
        int cellBottom = (cellTop + this.viewport.size) - 2;
        int current_col = col - 1;
        int current_row = this.viewport.index;
        int layoutX = textMetrics.getLayoutRenderer().getTextX();
        cellFormat.getFillPattern();
        int cellLeft = cellX;
        while (cellLeft > layoutX) {
            com.tf.xcom.ccutil.Cell leftCell = dataRow.getCell(current_col);
            if (leftCell.isEmpty() || leftCell.getType() == 0) {
                com.tf.xcom.ccformat.format.CellFormat leftFormat = docContext.getCellFormat(current_row, current_col);
                byte beforeBorder = leftFormat.getFillPattern();
                if (beforeBorder == 0) {
                    g.drawLine(cellLeft, cellTop, cellLeft, cellBottom);
                }
                cellLeft -= docContext.getColumnWidths().getWidth(current_col, scale);
                current_col--;
            } else {
                return cellLeft;
            }
        }
        return cellLeft;
    }

    /**
     * Returns where a visible cell's display area starts. For an overflowable layout it walks left
     * over renderers while the edge is right of the text start and the neighbour is empty and
     * unmerged, clearing each crossed neighbour's grid-line flag.
     */
    private int paintCellLeftEdge(Graphics g, int pass, CellBorderPainter renderer) {
        CellTextLayout textMetrics = this.sheetModel.textMetrics;
        if (!textMetrics.getCurrentLayout().isOverflowable() || renderer.binding.cell.getType() != 2 || renderer.binding.format.getAlignment() == 33554432) {
            return renderer.bounds.position;
        }
        g.setColor(Color.white);
        int cellTop = this.viewport.position + 1;
        int cellBottom = (cellTop + this.viewport.size) - 2;
        // A renderer position, not a sheet column, so hidden columns are skipped.
        int current_col = pass - 1;
        int cellLeft = renderer.bounds.position;
        int layoutX = textMetrics.getLayoutRenderer().getTextX();
        renderer.binding.format.getFillPattern();
        while (true) {
            if (cellLeft > layoutX && current_col >= 0) {
                CellBorderPainter leftrenderer = this.cellRenderers[current_col];
                com.tf.xcom.ccutil.Cell leftcell = leftrenderer.binding.cell;
                if (leftcell.isEmpty() || leftcell.getType() == 0) {
                    if (leftrenderer.binding.format.isMerged()) {
                        break;
                    }
                    byte beforeBorder = leftrenderer.binding.format.getFillPattern();
                    if (beforeBorder == 0) {
                        g.drawLine(cellLeft, cellTop, cellLeft, cellBottom);
                    }
                    leftrenderer.setGridLineVisible(false);
                    cellLeft -= leftrenderer.bounds.size;
                    current_col--;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return cellLeft;
    }

    /**
     * Returns where a visible cell's display area ends; without overflow this is the cell
     * rectangle's right edge, which already includes any widening from paintUnderlineLeft.
     */
    private int paintCellRightEdge(Graphics g, int pass, CellBorderPainter renderer) {
        CellTextLayout textMetrics = this.sheetModel.textMetrics;
        if (!textMetrics.getCurrentLayout().isOverflowable() || renderer.binding.cell.getType() != 2 || renderer.binding.format.getAlignment() == 33554432) {
            return textMetrics.getCellRect().x + textMetrics.getCellRect().width;
        }
        g.setColor(Color.white);
        int cellTop = this.viewport.position + 1;
        int cellBottom = (cellTop + this.viewport.size) - 2;
        int clipped_start_col = pass + 1;
        int cellRight = textMetrics.getCellRect().x + textMetrics.getCellRect().width;
        int layoutX = textMetrics.getLayoutRenderer().getTextX();
        int layoutWidth = (int) textMetrics.getCurrentLayout().getTextWidth();
        // Example: text at x 100 and 250 wide ends at 350; from a right edge of 180 with
        // neighbours 80 wide, the walk takes three neighbours, reaching 260, 340 and 420.
        int layoutRight = layoutX + layoutWidth;
        int rowCount = this.sheetModel.rowCount;
        byte beforeBorder = renderer.binding.format.getFillPattern();
        while (true) {
            if (cellRight < layoutRight && clipped_start_col < rowCount) {
                CellBorderPainter rightRenderer = this.cellRenderers[clipped_start_col];
                com.tf.xcom.ccutil.Cell cell = rightRenderer.binding.cell;
                if (rightRenderer.binding.format.isMerged() || !cell.isEmpty() && cell.getType() != 0) {
                    break;
                }
                byte afterBorder = beforeBorder;
                beforeBorder = rightRenderer.binding.format.getFillPattern();
                // A white line is drawn only when the fill patterns on both sides of the boundary
                // are 0.
                if (afterBorder == 0 && beforeBorder == 0) {
                    g.drawLine(cellRight, cellTop, cellRight, cellBottom);
                }
                // The flag cleared belongs to the cell left of the boundary being crossed.
                this.cellRenderers[clipped_start_col - 1].setGridLineVisible(false);
                cellRight += rightRenderer.bounds.size;
                clipped_start_col++;
            } else {
                break;
            }
        }
        // the text still runs past the last visible column
        if (cellRight < layoutRight && clipped_start_col == rowCount) {
            // Looks one sheet column past the last visible one; the edge does not move, and only
            // that boundary's line is drawn when the column is empty and unmerged and both fill
            // patterns are 0.
            int next_col = this.cellRenderers[clipped_start_col - 1].bounds.index + 1;
            com.tf.xcom.ccutil.Cell cell2 = this.sheetModel.sheet.getCell(this.viewport.index, next_col);
            com.tf.xcom.ccformat.format.CellFormat cellFormat = this.sheetModel.sheet.getCellFormat(this.viewport.index, next_col);
            if (!cellFormat.isMerged() && (cell2.isEmpty() || cell2.getType() == 0)) {
                byte afterBorder2 = cellFormat.getFillPattern();
                if (afterBorder2 == 0 && beforeBorder == 0) {
                    g.drawLine(cellRight, cellTop, cellRight, cellBottom);
                }
            }
        }
        return cellRight;
    }

    /**
     * Moves a left-overflow cell's right edge right over empty, unmerged cells of the sheet row
     * until it reaches the text's right end. It draws a white line at each boundary whose right
     * cell has fill pattern 0 and returns the new right x. Grid-line flags are not changed.
     */
    private int paintBorderRight(Graphics g, int cellX, CellRow dataRow, int col, com.tf.xcom.ccutil.Cell cell, com.tf.xcom.ccformat.format.CellFormat cellFormat) {
        DocumentContext docContext = this.sheetModel.sheet;
        CellTextLayout textMetrics = this.sheetModel.textMetrics;
        float scale = this.sheetModel.scale;
        if (!textMetrics.getCurrentLayout().isOverflowable() || cell.getType() != 2 || cellFormat.getAlignment() == 33554432) {
            return textMetrics.getCellRect().x + textMetrics.getCellRect().width;
        }
        g.setColor(Color.white);
        int cellTop = this.viewport.position + 1;
        int cellBottom = (cellTop + this.viewport.size) - 2;
        int current_row = this.viewport.index;
        int cellRight = cellX + docContext.getColumnWidths().getWidth(col, scale);
        int current_col = col + 1;
        int layoutX = textMetrics.getLayoutRenderer().getTextX();
        int layoutWidth = (int) textMetrics.getCurrentLayout().getTextWidth();
        int layoutRight = layoutX + layoutWidth;
        cellFormat.getFillPattern();
        while (true) {
            if (cellRight >= layoutRight) {
                break;
            }
            com.tf.xcom.ccutil.Cell rightCell = dataRow.getCell(current_col);
            com.tf.xcom.ccformat.format.CellFormat rightFormat = docContext.getCellFormat(current_row, current_col);
            if (rightFormat.isMerged() || !rightCell.isEmpty() && rightCell.getType() != 0) {
                break;
            }
            byte beforeBorder = rightFormat.getFillPattern();
            if (beforeBorder == 0) {
                g.drawLine(cellRight, cellTop, cellRight, cellBottom);
            }
            cellRight += docContext.getColumnWidths().getWidth(current_col, scale);
            current_col++;
        }
        return cellRight;
    }
}
