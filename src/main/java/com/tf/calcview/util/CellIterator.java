package com.tf.calcview.util;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RowData;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.Span;

/**
 * Iterates over the defined cells of a sheet that lie inside the given
 * ranges; a cell already covered by an earlier range is skipped.
 */
public class CellIterator  {

    private DocumentContext sheet;
    private CellRange[] ranges;

    private int rangeIndex = -1;
    private int row = -1;
    private int col = -1;

    private int minRow;
    private int maxRow;
    private int minCol;
    private int maxCol;

    private int rowStart;
    private int rowEnd;
    private int colStart;
    private int colEnd;

    /**
     * Picks the first range that touches the sheet's defined area. If none does, or ranges is
     * null, rangeIndex stays -1 and advance always returns false.
     */
    public CellIterator(DocumentContext ds, CellRange[] ranges) {
        this.sheet = ds;
        this.ranges = ranges;

        minRow = sheet.getFirstRow();
        maxRow = sheet.getLastRow();
        minCol = sheet.getFirstColumn();
        maxCol = sheet.getLastColumn();

        rangeIndex = -1;
        if (ranges != null) {
            for (int i = 0; i < ranges.length; i++) {
                if (ranges[i].intersects(minRow, minCol, maxRow, maxCol)) {
                    rangeIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Moves to the next cell and returns true if there is one; call it before each currentCell.
     * row == -1 means the current range has not started, and col == -1 means no column is chosen
     * on the current row.
     */
    public boolean advance() {
        if (rangeIndex == -1) {
            return false;
        }

        // Current range exhausted: move on to the next one
        if (row > rowEnd) {
            if (rangeIndex >= ranges.length - 1) {
                return false;
            } else {
                rangeIndex++;
                row = -1;
            }
        }

        if (row == -1) {
            startRowRange(rangeIndex);
        }

        while (row <= rowEnd) {
            RowData rowData = sheet.getRow(row);
            if (rowData == null) {
                row++;
                if (row > rowEnd) {
                    rangeIndex++;
                    if (rangeIndex > ranges.length - 1) {
                        return false;
                    } else {
                        startRowRange(rangeIndex);
                    }
                }
                continue;
            }

            // On a fresh row, columns start only if the range's columns overlap the cells the row
            // defines.
            if (col == -1) {
                if (!ranges[rangeIndex].getColumns().overlaps(rowData.getColumnSpan())) {
                    row++;
                    if (row > rowEnd) {
                        rangeIndex++;
                        if (rangeIndex > ranges.length - 1) {
                            return false;
                        } else {
                            startRowRange(rangeIndex);
                        }
                    }
                    continue;
                } else {
                    startColRange(rangeIndex, rowData.getColumnSpan());
                }
            } else {
                col++;
            }
            // Past the last column of this row, so move on to the next row or range.
            if (col > colEnd) {
                col = -1;
                row++;
                if (row > rowEnd) {
                    rangeIndex++;
                    if (rangeIndex > ranges.length - 1) {
                        return false;
                    } else {
                        startRowRange(rangeIndex);
                    }
                }
                continue;
            }

            // Skip cells an earlier range already covered, so overlapping ranges yield each cell
            // once.
            while (hasPrecedingMatch(rangeIndex, row, col)) {
                col++;
                if (col > colEnd) {
                    col = -1;
                    row++;
                    if (row > rowEnd) {
                        rangeIndex++;
                        if (rangeIndex > ranges.length - 1) {
                            return false;
                        } else {
                            startRowRange(rangeIndex);
                        }
                    }
                    break;
                }
            }

            if (col != -1) {
                break;
            }
        }

        if (col == -1) {
            return false;
        }

        return true;
    }

    private boolean hasPrecedingMatch(int rangeIndex, int i, int j) {
        for (int r = rangeIndex - 1; r >= 0; r--) {
            if (ranges[r].contains(i, j)) {
                return true;
            }
        }
        return false;
    }

    private void startRowRange(int i) {
        // Clamp to the sheet's rows, e.g. range rows 0..100 on a sheet with rows 5..20 gives
        // 5..20.
        rowStart = Math.max(ranges[i].getFirstRow(), minRow);
        rowEnd = Math.min(ranges[i].getLastRow(), maxRow);
        row = rowStart;
    }

    private void startColRange(int range, Span colRange) {
        // Clamp to the columns this row actually defines.
        colStart = Math.max(ranges[range].getFirstColumn(), colRange.getStart());
        colEnd = Math.min(ranges[range].getLastColumn(), colRange.getEnd());
        col = colStart;
    }

    /**
     * Valid only after advance has returned true.
     */
    public Cell currentCell() {
        return sheet.getCell(row, col);
    }
}
