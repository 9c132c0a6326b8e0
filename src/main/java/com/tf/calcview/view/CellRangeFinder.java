package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;

/**
 * Finds the region of connected non-blank cells around a cell.
 */
public class CellRangeFinder {

    /**
     * The first coordinate of every cell is checked against 65535 and the second against 255, so
     * throughout this class x is treated as the row and y as the column.
     */
    private com.tf.ccdoc.DocumentContext document;

    /**
     * Default cell format, loaded on first use.
     */
    private com.tf.xcom.ccformat.format.CellFormat format;

    /* Direction constants */
    private static final int NOT_FOUND = 0;
    /**
     * A scan stops at the first line that ends FOUND or NOT_FOUND. Only a SKIPPED line lets it
     * move on to the next line.
     */
    private static final int FOUND = 1;
    private static final int SKIPPED = 2;

    void setDocument(com.tf.ccdoc.DocumentContext document) {
        this.document = document;
    }
    
    /**
     * Scans the cells x - 1 to x + 1 of each following y, starting at y + 2,
     * until a cell that is not blank is found.
     *  
     * @param x
     * @param y
     * @return the found range, or null
     */
    private CellRange scanDown(int x, int y) {
        // Example with x = 10, y = 5: this returns null at once if (9, 6) is blank, and otherwise
        // scans (9..11, 7), then (9..11, 8), and so on. A line is passed over only when (x - 1, j)
        // is filled, (x, j) is blank with the default format, and (x + 1, j) is blank.
        CellRange r = null;
        int direction = 0;
        int i, j, initialX, initialY;
        initialX = x - 1;
        int rightX = x + 1;
        initialY = y + 1;

        if (isBlocked(initialX, initialY)) {
            return r;
        }

        int finalY = initialY + 1;
        for (j = initialY + 1; j <= finalY; j++) {
            for (i = initialX; i <= rightX; i++) {
                if (isBlocked(i, j)) {
                    continue;
                }
                // A filled cell at x or x + 1 ends the scan with a range reaching that cell.
                if (i != initialX) {
                    direction = FOUND;
                    r = resolveOverlap(new CellRange(initialX, y, i, j));
                    break;
                }

                if (differsFromDefault(i + 1, j)) {
                    direction = FOUND;
                    r = resolveOverlap(new CellRange(initialX, y, i + 1, j));
                    break;
                }
                else {
                    direction = SKIPPED;
                    // This jumps past x, which differsFromDefault has just judged, so the loop's
                    // increment lands on x + 1.
                    i += 1;
                }
            }
            if (i >= rightX) {
                if (direction == FOUND || direction == NOT_FOUND) {
                    break;
                }
                direction = NOT_FOUND;
                // The loop bound widens by one, so the next y is scanned too.
                finalY += 1;
            }
        }
        return r;
    }

    /**
     * Scans the cells x - 1 to x + 1 of each preceding y, starting at y,
     * until a cell that is not blank is found.
     *
     * @param x
     * @param y
     * @return the found range, or null
     */
    private CellRange scanUp(int x, int y) {
        // This mirrors scanDown toward smaller y. It checks (x - 1, y) first and starts at y
        // itself, and the range runs from the found y up to y.
        CellRange r = null;
        int direction = 0;
        int i, j, initialX, initialY;
        initialX = x - 1;
        int rightX = x + 1;
        initialY = y + 1;

        if (isBlocked(initialX, y)) {
            return r;
        }

        int finalY = initialY - 1;
        for (j = initialY - 1; j >= finalY; j--) {
            for (i = initialX; i <= rightX; i++) {
                if (isBlocked(i, j)) {
                    continue;
                }
                if (!(i == initialX)) {
                    direction = FOUND;
                    r = resolveOverlap(new CellRange(initialX, j, i, y));
                    break;
                }
                if (!differsFromDefault(i + 1, j)) {
                    direction = SKIPPED;
                    i += 1;
                }
                else {
                    direction = FOUND;
                    r = resolveOverlap(new CellRange(initialX, j, i + 1, y));
                    break;
                }
            }

            if (i >= rightX) {
                if (direction == FOUND || direction == NOT_FOUND) {
                    break;
                }
                direction = NOT_FOUND;
                finalY -= 1;
            }
        }

        return r;
    }

    /**
     * Scans the cells y - 1 to y + 1 of each following x, starting at x + 2,
     * until a cell that is not blank is found.
     * 
     * @param x
     * @param y
     * @return the found range, or null
     */
    private CellRange scanRight(int x, int y) {
        // This is the same walk as scanDown with the axes swapped. It checks (x + 1, y - 1), then
        // scans y - 1..y + 1 of each x from x + 2 on, and builds ranges from (x, y - 1).
        CellRange r = null;
        int direction = 0;
        int i, j, initialX, initialY;
        initialX = x + 1;
        initialY = y - 1;
        int bottomY = y + 1;
        if (isBlocked(initialX, initialY)) {
            return r;
        }
        int finalX = initialX + 1;
        for (i = initialX + 1; i <= finalX; i++) {
            for (j = initialY; j <= bottomY; j++) {
                if (isBlocked(i, j)) {
                    continue;
                }
                if (!(j == initialY)) {
                    direction = FOUND;
                    r = resolveOverlap(new CellRange(x, initialY, i, j));
                    break;
                }
                if (!differsFromDefault(i, j + 1)) {
                    direction = SKIPPED;
                    j += 1;
                }
                else {
                    direction = FOUND;
                    r = resolveOverlap(new CellRange(x, initialY, i, j + 1));
                    break;
                }
            }

            if (j >= bottomY) {
                if (direction == FOUND || direction == NOT_FOUND) {
                    break;
                }
                direction = NOT_FOUND;
                finalX += 1;
            }
        }

        return r;
    }

    /**
     * Scans the cells y - 1 to y + 1 of each preceding x, starting at x - 1,
     * until a cell that is not blank is found.
     *  
     * @param x
     * @param y
     * @return the found range, or null
     */
    private CellRange scanLeft(int x, int y) {
        // This checks (x, y - 1), then scans each x from x - 1 downward. The range runs from the
        // found x to x.
        CellRange r = null;
        int direction = 0;
        int i, j, initialX, initialY;
        initialX = x - 1;
        initialY = y - 1;
        int bottomY = y + 1;

        if (isBlocked(x, initialY)) {
            return r;
        }

        int finalX = initialX;
        for (i = initialX; i >= finalX; i--) {
            for (j = initialY; j <= bottomY; j++) {
                if (isBlocked(i, j)) {
                    continue;
                }
                if (!(j == initialY)) {
                    direction = FOUND;
                    r = resolveOverlap(new CellRange(i, initialY, x, j));
                    break;
                }
                if (!differsFromDefault(i, j + 1)) {
                    direction = SKIPPED;
                    j += 1;
                }
                else {
                    direction = FOUND;
                    r = resolveOverlap(new CellRange(i, initialY, x, j + 1));
                    break;
                }
            }

            if (j >= bottomY) {
                if (direction == FOUND || direction == NOT_FOUND) {
                    break;
                }
                direction = NOT_FOUND;
                finalX -= 1;
            }
        }
        return r;
    }

    /**
     * Returns true if the cell, or the top-left cell of the merged range
     * containing it, is blank.
     */
    private boolean isBlocked(int x, int y) {
        // A merged range counts by its top-left cell: every cell it covers is blocked exactly when
        // that cell is blank, whatever the covered cell holds.
        com.tf.ccdoc.MergedCellMap ucm = document.getMergedCells();
        int i = ucm.indexOf(x, y);
        if (i > -1) {
            CellRange range = ucm.get(i);
            if (document.isBlankCell(range.getStartRow(), range.getStartColumn()))
                return true;
        }
        else {
            if (document.isBlankCell(x, y))
                return true;
        }
        return false;
    }

    private CellRange resolveOverlap(CellRange r) {
        com.tf.ccdoc.MergedCellMap ucm = document.getMergedCells();
        // Only a range touching a merged range goes through expandToMerged; otherwise the same
        // object comes back.
        if (ucm.getIntersecting(r) != null) {
            r = ucm.expandToMerged(r);
        }
        return r;
    }

    /**
     * Finds the first range to start expanding from, beginning at a blank cell.
     *
     * @param x
     * @param y
     * @return the found range, or null
     */
    private CellRange findBorder(int x, int y) {
        // These three neighbours toward larger x and y decide whether a 2x2 range, a two-cell
        // range or a wider search is used.
        boolean yBlocked = isBlocked(x, y + 1);
        boolean xBlocked = isBlocked(x + 1, y);
        boolean bothBlocked = isBlocked(x + 1, y + 1);
        // At the last row or column, or when all three neighbours are blank, the four scans are
        // tried in this fixed order and the first non-null result wins.
        if ((x == 65535 && y == 255) || (x == 65535 && yBlocked)
                || (y == 255 && xBlocked) || (yBlocked && xBlocked && bothBlocked)) {
            // Current cell cannot be expanded in both direction. Have to find a
            // border by trying multiple direction.
            CellRange result = null;
            result = scanDown(x, y);
            if (result != null)
                return result;
            result = scanRight(x, y);
            if (result != null)
                return result;
            result = scanUp(x, y);
            if (result != null)
                return result;
            result = scanLeft(x, y);
            return result;
        }
        else if (bothBlocked && (yBlocked || xBlocked)) {
            // If the bottom-right neighbor is blank, current cell can only
            // expand to the adjacent cell that is not blank.
            if (!yBlocked) {
                // Here only the (x, y + 1) neighbour is filled, because the case with all three
                // blank took the first branch.
                return resolveOverlap(new CellRange(x, y, x, y + 1));
            }
            else {
                return resolveOverlap(new CellRange(x, y, x + 1, y));
            }
        }
        else {
            // Otherwise expand to the 2x2 range.
            return resolveOverlap(new CellRange(x, y, x + 1, y + 1));
        }
    }

    /**
     * Returns true if the cell is not blank or its format differs from the
     * default format.
     */
    private boolean differsFromDefault(int x, int y) {
        // A blank cell still counts when its fill or any of its borders differs from format 0.
        // Other format attributes are ignored.
        if (!document.isBlankCell(x, y)) {
            return true;
        }
        com.tf.xcom.ccformat.format.CellFormat format = document.getCellFormat(x, y);
        // Format 0 of the first document seen is cached and kept afterwards; setDocument does not
        // reset it.
        if (this.format == null) {
            this.format = document.getFormat(0);
        }
        if (format.getFillPattern() != this.format.getFillPattern()) {
            return true;
        }
        if (format.getLeftBorder() != this.format.getLeftBorder()) {
            return true;
        }
        if (format.getRightBorder() != this.format.getRightBorder()) {
            return true;
        }
        if (format.getTopBorder() != this.format.getTopBorder()) {
            return true;
        }
        if (format.getBottomBorder() != this.format.getBottomBorder()) {
            return true;
        }
        if (format.getDiagonalBorder() != this.format.getDiagonalBorder()) {
            return true;
        }

        return false;
    }

    /**
     * Computes the region of connected non-blank cells around the cell (c, r).
     * 
     * @param c
     * @param r
     * @return the region, the whole sheet if no border is found around a blank
     *         cell, or null if the region is a single cell
     */
    CellRange computeBounds(int c, int r) {

        if (document == null)
            return null;

        // get initial bound
        CellRange initialBounds = new CellRange(c, r, c, r);
        if (initialBounds != null && initialBounds.isSingleCell() && document.isBlankCell(initialBounds.getStartRow(),
                initialBounds.getStartColumn())) {
            // A blank start cell is first grown to a neighbouring range. If no direction yields
            // one, the whole sheet is returned.
            initialBounds = findBorder(initialBounds.getStartRow(), initialBounds.getStartColumn());
            if (initialBounds == null) {
                return new CellRange(0, 0, 65535, 255);
            }
        }

        // This is a separate copy. Each pass grows currentBounds and compares it with
        // initialBounds, so sharing one object would make them always equal and stop the loop
        // after the first pass.
        CellRange currentBounds = new CellRange(initialBounds.getStartRow(), initialBounds.getStartColumn(),
                                                initialBounds.getEndRow(), initialBounds.getEndColumn());

        // Keep expanding until no further change is possible.
        while (true) {
            // Each pass looks one line beyond every edge, and the spans include the corners, so a
            // cell touching only diagonally also joins. Example: bounds (10, 3)-(11, 4) check rows
            // 9 and 12 over columns 2..5, and columns 2 and 5 over rows 9..12.
            int lx = initialBounds.getStartRow() - 1;
            int rx = initialBounds.getEndRow() + 1;
            int ty = initialBounds.getStartColumn() - 1;
            int by = initialBounds.getEndColumn() + 1;

            if (lx >= 0) {
                com.tf.xcom.ccutil.SparseArray col = document.getRow(lx);
                // Scan the row above. If any used cell is found on the
                // row, expand upwards.
                if (col != null && col.containsAny(ty, by)) {
                    // containsAny is a quick test on the stored row before the per-cell check,
                    // which also follows merged ranges.
                    for (int i = ty; i <= by; i++) {
                        if (!isBlocked(lx, i)) {
                            currentBounds.setStartRow(lx);
                            break;
                        }
                    }
                }
            }

            // 65535 and 255 cap the growth, so the loop ends once no edge moves.
            if (rx <= 65535) {
                com.tf.xcom.ccutil.SparseArray col = document.getRow(rx);
                // Scan the row below. If any used cell is found on the
                // row, expand downwards.
                if (col != null && col.containsAny(ty, by)) {
                    for (int i = ty; i <= by; i++) {
                        if (!isBlocked(rx, i)) {
                            currentBounds.setEndRow(rx);
                            break;
                        }
                    }
                }
            }

            if (ty >= 0) {
                // Scan the column on the left. If any used cell is found on the
                // column, expand to the left.
                for (int i = lx; i <= rx; i++) {
                    if (!isBlocked(i, ty)) {
                        currentBounds.setStartColumn(ty);
                        break;
                    }
                }
            }

            if (by <= 255) {
                // Scan the column on the right. If any used cell is found on the
                // column, expand to the right.
                for (int i = lx; i <= rx; i++) {
                    if (!isBlocked(i, by)) {
                        currentBounds.setEndColumn(by);
                        break;
                    }

                }
            }

            // Growing may cut through a merged range, so the range is widened over it before the
            // comparison.
            currentBounds = resolveOverlap(currentBounds);

            if (initialBounds.equals(currentBounds)) {
                // No further expansions are possible.
                // If the range is still a single cell, return null, otherwise
                // return the found range.
                if (initialBounds.isSingleCell()) {
                    return null;
                }
                return initialBounds;
            }
            else {
                // After adjusting cell range in one of four directions, restart
                // to see if further expansion is possible in other direction.
                initialBounds.setRange(currentBounds.getStartRow(), currentBounds.getStartColumn(), currentBounds.getEndRow(),
                                currentBounds.getEndColumn());
            }
        }
    }
}
