/*
 * Finds where a keyboard jump should land on a sheet read through a DocumentContext: the next cell
 * with content in row or column order, the first and last such cell, and edge rows or columns for
 * extending a selection. Before searching, updateBounds derives a box (minRow..maxRow,
 * minCol..maxCol) from the sheet's used rows, each row's used columns and the columns whose format
 * differs from the default. The box reaches one row and one column past the data unless a sheet
 * limit is hit. The search loops keep their cursor and stop cell in curRow, curCol, limitRow and
 * limitCol, which the step*Block helpers rewrite whenever the cursor leaves the box, so wrapping
 * to the opposite edge happens there. inMerge and mergeArea persist between calls, so a search
 * that meets the merged area it returned last time moves past it instead of returning it again;
 * the scan* and clamp* methods classify cells by emptiness, hiding and merging to find an edge
 * index.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.CellNavigation;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccutil.IntRange;

/**
 * This class help find out the next cell to be selected, in order to support Ctrl selection.
 */
public class CellNavigator implements CellNavigation {

	/**
	 * Source of every format, hidden-state, merge and extent query; only the constructor assigns
	 * it.
	 */
	private DocumentContext sheet;

	/**
	 * Row of the search cursor, written by the search loops, the step*Block helpers and the scan
	 * methods, so a search must set it before its loop reads it; isClearLeft and isClearRight use
	 * locals of the same name instead.
	 */
	private int curRow;

	/**
	 * Column of the search cursor, shared in the same way as curRow.
	 */
	private int curCol;

	/** The limit row for the specific search operation */
	private int limitRow;

	/** The limit col for the specific search operation */
	private int limitCol;

	/**
	 * Set when a search returns the top-left of a merged area and cleared when it returns a plain
	 * cell; getFirstCell and getLastCell leave it unchanged.
	 */
	private boolean inMerge = false;

	/** The most recently visited merged area */
	private CellRange mergeArea = null;

	/**
	 * Created on the first getMergeArea call and reused afterwards.
	 */
	private CellRangeFinder mergeLookup;

	/**
	 * The four bounds are inclusive and recomputed by updateBounds; an empty sheet collapses them
	 * to the single cell (0,0).
	 */
	private int minRow;

	/**
	 * One past the row reported by getLastRow, or 65535 when that row is already 65535.
	 */
	private int maxRow;

	private int minCol;

	/**
	 * One past the last used or formatted column, except that it stays 255 when that column is 255
	 * and the default format reports empty.
	 */
	private int maxCol;

	/**
	 * Set by updateBounds when the last used row is 65535; findNext then switches to the row-based
	 * findNextWrapped search.
	 */
	protected boolean reachesMax = false;

	/**
	 * Bounds are not computed here; they stay zero until a method calls updateBounds.
	 */
	public CellNavigator(DocumentContext sheet) {
		this.sheet = sheet;
	}

	/**
	 * Returns the span from the first to the last of columns 0 to 255 whose format index differs
	 * from the default, or the empty range (0,-1) when the sheet has no column info or no such
	 * column. Columns in between are not checked, so formatted columns 3 and 7 give (3,7) even if
	 * 4 to 6 use the default.
	 */
	public IntRange getDataRange() {
		int defaultColStyleIndex = sheet.getDefaultFormatIndex();

		// With no column info entries the 256-column scan is skipped.
		if (sheet.getColumnInfo().getCount() == 0) {
			return new IntRange(0, -1);
		}

		int startCol = -1;
		// Stops at the first column whose format index differs from the default.
		for (int i = 0; i <= 255; i++) {
			if (sheet.getColumnFormatIndex(i) != defaultColStyleIndex) {
				startCol = i;
				break;
			}
		}

		if (startCol == -1) {
			return new IntRange(0, -1);
		}

		int endCol = startCol;
		// Runs to 255 without breaking, so endCol ends on the highest differing column.
		for (int i = startCol + 1; i <= 255; i++) {
			if (sheet.getColumnFormatIndex(i) != defaultColStyleIndex) {
				endCol = i;
			}
		}

		return new IntRange(startCol, endCol);
	}

	/**
	 * Rows come straight from getFirstRow and getLastRow; columns combine every row's used-column
	 * span with getDataRange. Example: rows 5 to 20 using columns 2 to 9, with formatted columns 1
	 * to 4, give minRow 5, maxRow 21, minCol 1 and maxCol 10.
	 */
	private void updateBounds() {
		int startRow = sheet.getFirstRow();
		int endRow = sheet.getLastRow();
		IntRange dataRange = this.getDataRange();
		// A sheet reporting rows 0 to -1 and no formatted columns is treated as empty and the box
		// shrinks to (0,0).
		if (startRow == 0 && endRow == -1 && (dataRange.getLast() == -1 || dataRange.getLength() == 0)) {
			minRow = 0;
			maxRow = 0;
			minCol = 0;
			maxCol = 0;
			return;
		}

		int firstCell = 0;
		int lastCell = -1;
		IntRange range = null;
		// firstCell is seeded from startRow's used range and lowered by later rows; lastCell keeps
		// the largest end seen. Rows with no used range are skipped.
		for (int i = startRow; i <= endRow; i++) {
			range = sheet.getUsedColumns(i);
			if (range != null) {
				if (i == startRow) {
					firstCell = range.getStart();
					lastCell = firstCell;
				} else {
					firstCell = Math.min(firstCell, range.getStart());
				}
				if (range.getEnd() > lastCell) {
					lastCell = range.getEnd();
				}
			}
		}

		// Merging with the formatted-column span widens the box so formatted but empty columns are
		// searched too.
		if (dataRange.getLength() > 0) {
			minCol = Math.min(firstCell, dataRange.getStart());
			// This local shadows the field; the field is set through this.maxCol below.
			int maxCol = Math.max(lastCell, dataRange.getEnd());
			// Adding one column gives the search a column past the data; at column 255 that extra
			// column is dropped when the default format reports empty, otherwise maxCol becomes
			// 256.
			if (maxCol == 255 && sheet.getFormat((int)sheet.getDefaultFormatIndex()).isEmpty()) {
				this.maxCol = 255;
			} else {
				this.maxCol = maxCol + 1;
			}

		} else {
			minCol = firstCell;
			if (lastCell == 255 && sheet.getFormat((int)sheet.getDefaultFormatIndex()).isEmpty()) {
				this.maxCol = 255;
			} else {
				this.maxCol = lastCell + 1;
			}
		}
		minRow = startRow;
		// Row 65535 cannot grow by one, so the box ends there and reachesMax routes findNext to
		// findNextWrapped.
		if (endRow == 65535) {
			this.maxRow = endRow;
			this.reachesMax = true;
		} else {
			this.maxRow = endRow + 1;
			this.reachesMax = false;
		}
	}

	/**
	 * Inclusive test against the current box; callers must have run updateBounds first.
	 */
	private boolean isWithinBounds(int row, int col) {
		return row >= minRow && row <= maxRow && col >= minCol && col <= maxCol;
	}

	public CellPosition findNextCell(int currentRow, int currentCol) {
		updateBounds();

		// If the current cell is not empty and its column is not hidden, return the passed in cell
		if (!sheet.getCellFormat(currentRow, currentCol).isEmpty() && !sheet.isColumnHidden(currentCol)) {
			return new CellPosition(currentRow, currentCol);
		} else {
			// Otherwise the row-by-row search runs, which returns null when the box holds no
			// match.
			return searchNextCell(currentRow, currentCol);
		}
	}

	/**
	 * Sets the global limits appropriately - Searches the row for the next
	 * non-empty cell
	 */
	private CellPosition searchNextCell(int currentRow, int currentCol) {

		CellFormat cell = null;
		// A start outside the box scans the whole box from its top-left corner to its bottom-right
		// corner.
		if (!isWithinBounds(currentRow, currentCol)) {
			curRow = minRow;
			curCol = minCol;
			limitRow = maxRow;
			limitCol = maxCol;
		} else {
			curRow = currentRow;
			curCol = currentCol + 1;
			// Inside the box the scan starts one column right and stops at the cell just before
			// the start in wrap order: (maxRow,maxCol) for the top-left cell, the end of the
			// previous row for a row start, else the cell to the left. Example: start (4,3) with
			// minCol 0 scans from (4,4) and stops at (4,2).
			if (currentRow == minRow && currentCol == minCol) {
				limitRow = maxRow;
				limitCol = maxCol;
			} else if (currentCol == minCol) {
				limitRow = currentRow - 1;
				limitCol = maxCol;
			} else {
				limitRow = currentRow;
				limitCol = currentCol - 1;
			}
		}

		// Each pass first lets stepNextBlock pull a cursor that has left the box back in; its
		// return value is ignored, but it may also rewrite limitRow and limitCol.
		while (true) {
			// Skipping bounds that are empty
			this.stepNextBlock(curRow, curCol);

			// Hidden rows are skipped whole: move to the next row, wrapping from maxRow to minRow,
			// and restart at minCol.
			if (sheet.isRowHidden(curRow)) {
				if (curRow == maxRow) {
					curRow = minRow;
				} else {
					curRow++;
				}

				curCol = minCol;

			} else if (curCol > 255) {
				// A column beyond 255 is returned as is, without reading its format.
				return new CellPosition(curRow, curCol);
			} else {

				cell = sheet.getCellFormat(curRow, curCol);
				if (cell.isEmpty() || sheet.isColumnHidden(curCol)) {
					// Reaching the stop cell means the whole box was visited without a match.
					if (curRow == limitRow && curCol == limitCol) {
						// searched the whole area without finding a cell
						return null;
					} else if (curCol > maxCol) {
						// Past the right edge the scan moves to the start of the next row,
						// wrapping from the last row to the first.
						if (curRow == maxRow) {
							curRow = minRow;
						} else {
							curRow++;
						}
						curCol = minCol;
					} else {
						curCol++;
					}
				} else if (cell.isMerged()) {
					// A merged cell inside the area returned last time is stepped over; any other
					// merged cell becomes the remembered area and its top-left corner is returned,
					// so the jump lands on the merge anchor even when the scan enters from the
					// middle.
					if (inMerge && mergeArea.contains(curRow, curCol)) {
						curCol++;
					} else {
						inMerge = true;
						mergeArea = sheet.getMergedRange(curRow, curCol);
						return new CellPosition(mergeArea.getFirstRow(), mergeArea.getFirstCol());
					}
				} else {
					// A plain cell with content ends the search and clears the merge memory.
					inMerge = false;
					mergeArea = null;
					return new CellPosition(curRow, curCol);
				}
			}

		}
	}

	/**
	 * Checks if the given coordinates are outside the bounds; in that case
	 * moves the search position to the next block inside the bounds and
	 * updates the limits.
	 * @return true if the search position was moved
	 */
	private boolean stepNextBlock(int targetRow, int targetCol) {
		// Relocates only targets with a column left of minCol-1 or right of maxCol; the row then
		// picks one of six regions, each with a fixed cursor and stop cell. Returns false and
		// changes nothing for any other target.
		boolean skipped = true;
		if (targetRow < minRow - 1 && targetCol < minCol - 1) {
			curRow = maxRow;
			curCol = maxCol;
			limitRow = maxRow;
			limitCol = maxCol - 1;
		} else if (targetRow < minRow - 1 && targetCol > maxCol) {
			curRow = maxRow;
			curCol = minCol;
			limitRow = maxRow - 1;
			limitCol = maxCol;
		} else if (targetRow >= maxRow && targetCol < minCol - 1) {
			curRow = minRow;
			curCol = maxCol;
			limitRow = minRow;
			limitCol = maxCol - 1;
		} else if (targetRow >= maxRow && targetCol > maxCol) {
			// Walking off the right edge of the last row wraps to the top-left corner, and the
			// stop cell becomes the bottom-right corner.
			curRow = minRow;
			curCol = minCol;
			limitRow = maxRow;
			limitCol = maxCol;
		} else if (targetRow >= minRow - 1 && targetRow < maxRow && targetCol < minCol - 1) {
			curRow = targetRow + 1;
			curCol = maxCol;
			limitRow = targetRow + 1;
			limitCol = maxCol - 1;
		} else if (targetRow >= minRow - 1 && targetRow < maxRow && targetCol > maxCol) {
			// The normal end-of-row case: leaving a row above maxRow on the right continues at the
			// next row's start. Example: target (7, maxCol+1) moves to (8, minCol) and stops at
			// (7, maxCol).
			curRow = targetRow + 1;
			curCol = minCol;
			limitRow = targetRow;
			limitCol = maxCol;
		} else {
			skipped = false;
		}
		return skipped;
	}

	/**
	 * The method sets the global limits appropriately - searches the row
	 */
	private CellPosition searchRowForward(int currentRow, int currentCol) {
		CellFormat cell = null;
		// Unlike searchNextCell, a start outside the box goes through stepNextBlock, so only
		// starts beyond the left or right edge are relocated; otherwise the start and stop cell
		// follow the same rule.
		if (!stepNextBlock(currentRow, currentCol)) {
			curRow = currentRow;
			curCol = currentCol + 1;
			if (currentRow == minRow && currentCol == minCol) {
				limitRow = maxRow;
				limitCol = maxCol;
			} else if (currentCol == minCol) {
				limitRow = currentRow - 1;
				limitCol = maxCol;
			} else {
				limitRow = currentRow;
				limitCol = currentCol - 1;
			}
		}

		while (true) {

			this.stepNextBlock(curRow, curCol);
			// hidden row: go on with the next row
			if (sheet.isRowHidden(curRow)) {
				if (curRow == maxRow) {
					curRow = minRow;
				} else {
					curRow++;
				}
				curCol = minCol;
			} else {//check cell
				cell = sheet.getCellFormat(curRow, curCol);
				// Past column 255 a cell is skipped only when the default format reports empty;
				// with a non-empty default it falls through to the merge and plain-cell branches.
				if ((cell.isEmpty() || sheet.isColumnHidden(curCol))
						&& ((curCol <= 255) || sheet.getFormat((int)sheet.getDefaultFormatIndex()).isEmpty())) {
					// A full cycle without a match returns the starting cell instead of null, so
					// the cursor stays put.
					if (curRow == limitRow && curCol == limitCol) {
						// nothing found, stay at the current cell
						return new CellPosition(currentRow, currentCol);
					} else if (curCol > maxCol) {
						if (curRow == maxRow) {
							curRow = minRow;
						} else {
							curRow++;
						}
						curCol = minCol;
					} else {
						curCol++;
					}
				} else if (cell.isMerged()) {
					if (inMerge && mergeArea.contains(curRow, curCol)) {
						curCol++;
					} else {
						inMerge = true;
						mergeArea = sheet.getMergedRange(curRow, curCol);
						return new CellPosition(mergeArea.getFirstRow(), mergeArea.getFirstCol());
					}
				} else {
					inMerge = false;
					mergeArea = null;
					return new CellPosition(curRow, curCol);
				}
			}
		}
	}

	/**
	 * Mirror of stepNextBlock for right-to-left scans: the margin lies on the high side, and only
	 * targets left of minCol or right of maxCol+1 are relocated, with the row choosing among six
	 * regions.
	 */
	private boolean stepPrevBlock(int targetRow, int targetCol) {
		boolean skipped = true;
		if (targetRow <= minRow && targetCol < minCol) {
			curRow = maxRow;
			curCol = maxCol;
			limitRow = minRow;
			limitCol = minCol;
		} else if (targetRow <= minRow && targetCol > maxCol + 1) {
			curRow = maxRow;
			curCol = minCol;
			limitRow = maxRow;
			limitCol = minCol - 1;
		} else if (targetRow > maxRow + 1 && targetCol < minCol) {
			curRow = minRow;
			curCol = maxCol;
			limitRow = minRow + 1;
			limitCol = minCol;
		} else if (targetRow > maxRow + 1 && targetCol > maxCol + 1) {
			curRow = minRow;
			curCol = minCol;
			limitRow = maxRow;
			limitCol = maxCol;
		} else if (targetRow > minRow && targetRow <= maxRow + 1 && targetCol < minCol) {
			// Leaving a row below minRow on the left continues at the previous row's end. Example:
			// target (6, minCol-1) moves to (5, maxCol) and stops at (6, minCol).
			curRow = targetRow - 1;
			curCol = maxCol;
			limitRow = targetRow;
			limitCol = minCol;
		} else if (targetRow > minRow && targetRow <= maxRow + 1 && targetCol > maxCol + 1) {
			curRow = targetRow - 1;
			curCol = minCol;
			limitRow = targetRow - 1;
			limitCol = minCol - 1;
		} else {
			skipped = false;
		}
		return skipped;
	}

	/**
	 * The method sets the global limits appropriately - searches the row
	 */
	private CellPosition searchRowBackward(int currentRow, int currentCol) {
		CellFormat cell = null;
		// Starts one column left; the stop cell is just after the start in reverse wrap order:
		// (minRow,minCol) from the bottom-right cell, the start of the next row from a row end,
		// else the cell to the right. Example: start (4,3) with maxCol 10 scans from (4,2) and
		// stops at (4,4).
		if (!stepPrevBlock(currentRow, currentCol)) {
			curRow = currentRow;
			curCol = currentCol - 1;
			if (currentRow == maxRow && currentCol == maxCol) {
				limitRow = minRow;
				limitCol = minCol;
			} else if (currentCol == maxCol) {
				limitRow = currentRow + 1;
				limitCol = minCol;
			} else {
				limitRow = currentRow;
				limitCol = currentCol + 1;
			}
		}

		while (true) {
			// A merge skip that takes curCol below minCol is moved here to the previous row's end,
			// or to the bottom-right corner from minRow.
			this.stepPrevBlock(curRow, curCol);

			// hidden row: go on with the previous row
			if (sheet.isRowHidden(curRow)) {
				// Hidden rows are skipped toward the top, wrapping from minRow to maxRow and
				// restarting at maxCol.
				if (curRow == minRow) {
					curRow = maxRow;
				} else {
					curRow--;
				}
				curCol = maxCol;
			} else {//check cell
				cell = sheet.getCellFormat(curRow, curCol);
				if (cell.isEmpty() || sheet.isColumnHidden(curCol)) {
					if (curRow == limitRow && curCol == limitCol) {
						// nothing found, stay at the current cell
						return new CellPosition(currentRow, currentCol);
					} else if (curCol == minCol) {
						// At the left edge the scan continues at the end of the previous row,
						// wrapping from the first row to the last.
						if (curRow == minRow) {
							curRow = maxRow;
						} else {
							curRow--;
						}
						curCol = maxCol;
					} else {
						curCol--;
					}
				} else if (cell.isMerged()) {
					if (inMerge && mergeArea.contains(curRow, curCol)) {
						curCol--;
					} else {
						inMerge = true;
						mergeArea = sheet.getMergedRange(curRow, curCol);
						return new CellPosition(mergeArea.getFirstRow(), mergeArea.getFirstCol());
					}
				} else {
					inMerge = false;
					mergeArea = null;
					return new CellPosition(curRow, curCol);
				}
			}
		}
	}

	/**
	 * Relocation for upward column scans: six regions around the box, each with a fixed cursor and
	 * stop cell; returns false for any other target.
	 */
	private boolean stepUpBlock(int targetRow, int targetCol) {
		boolean skipped = true;
		if (targetRow < minRow && targetCol <= minCol) {
			curRow = maxRow;
			curCol = maxCol;
			limitRow = minRow;
			limitCol = minCol;
		} else if (targetRow <= minRow && targetCol > maxCol + 1) {
			curRow = maxRow;
			curCol = minCol;
			limitRow = minRow;
			limitCol = minCol + 1;
		} else if (targetRow > maxRow + 1 && targetCol <= minCol) {
			curRow = minRow;
			curCol = maxCol;
			limitRow = minRow + 1;
			limitCol = maxCol;
		} else if (targetRow > maxRow + 1 && targetCol > maxCol + 1) {
			curRow = minRow;
			curCol = minCol;
			limitRow = minRow + 1;
			limitCol = minCol;
		} else if (targetRow < minRow && targetCol > minCol && targetCol <= maxCol + 1) {
			// Example: target (minRow-1, 6) with column 6 inside the box moves to (maxRow, 5) and
			// stops at (minRow, 6).
			curRow = maxRow;
			curCol = targetCol - 1;
			limitRow = minRow;
			limitCol = targetCol;
		} else if (targetRow > maxRow + 1 && targetCol > minCol && targetCol <= maxCol + 1) {
			curRow = minRow;
			curCol = targetCol - 1;
			limitRow = minRow - 1;
			limitCol = targetCol - 1;
		} else {
			skipped = false;
		}
		return skipped;
	}

	/**
	 * The method sets the global limits appropriately - searches the col
	 */
	private CellPosition searchColUp(int currentRow, int currentCol) {
		CellFormat cell = null;
		// Starts one row up in column-major reverse order; the stop cell is just below the start:
		// (minRow,minCol) from the bottom-right cell, the top of the next column from the bottom
		// row, else the cell below. Example: start (9,4) scans from (8,4) and stops at (10,4).
		if (!stepUpBlock(currentRow, currentCol)) {
			curRow = currentRow - 1;
			curCol = currentCol;
			if (currentRow == maxRow && currentCol == maxCol) {
				limitRow = minRow;
				limitCol = minCol;
			} else if (currentRow == maxRow) {
				limitRow = minRow;
				limitCol = currentCol + 1;
			} else {
				limitRow = currentRow + 1;
				limitCol = currentCol;
			}
		}

		while (true) {

			this.stepUpBlock(curRow, curCol);
			// a hidden row is passed over like an empty cell
			cell = sheet.getCellFormat(curRow, curCol);
			// Hidden rows take the skip path here, so they are subject to the stop-cell check like
			// empty cells.
			if (cell.isEmpty() || sheet.isColumnHidden(curCol) || sheet.isRowHidden(curRow)) {
				if (curRow == limitRow && curCol == limitCol) {
					// nothing found, stay at the current cell
					return new CellPosition(currentRow, currentCol);
				} else if (curRow == minRow) {
					// At the top of a column the scan moves to the bottom of the column to its
					// left, wrapping from minCol to maxCol.
					if (curCol == minCol) {
						curCol = maxCol;
					} else {
						curCol--;
					}
					curRow = maxRow;
				} else {
					curRow--;
				}
			} else if (cell.isMerged()) {
				if (inMerge && mergeArea.contains(curRow, curCol)) {
					curRow--;
				} else {
					inMerge = true;
					mergeArea = sheet.getMergedRange(curRow, curCol);
					return new CellPosition(mergeArea.getFirstRow(), mergeArea.getFirstCol());
				}
			} else {
				inMerge = false;
				mergeArea = null;
				return new CellPosition(curRow, curCol);
			}
		}
	}

	/**
	 * Mirror of stepUpBlock for downward scans; a target below maxRow in a column inside the box
	 * continues at the top of the next column.
	 */
	private boolean stepDownBlock(int targetRow, int targetCol) {
		boolean skipped = true;
		if (targetRow < minRow - 1 && targetCol < minCol - 1) {
			curRow = maxRow;
			curCol = maxCol;
			limitRow = maxRow - 1;
			limitCol = maxCol;
		} else if (targetRow < minRow - 1 && targetCol >= maxCol) {
			curRow = maxRow;
			curCol = minCol;
			limitRow = minRow + 1;
			limitCol = minCol;
		} else if (targetRow > maxRow && targetCol < minCol - 1) {
			curRow = minRow;
			curCol = maxCol;
			limitRow = minRow + 1;
			limitCol = maxCol;
		} else if (targetRow > maxRow && targetCol > maxCol - 1) {
			curRow = minRow;
			curCol = minCol;
			limitRow = maxRow;
			limitCol = maxCol;
		} else if (targetRow < minRow - 1 && targetCol >= minCol - 1 && targetCol < maxCol) {
			curRow = maxRow;
			curCol = targetCol + 1;
			limitRow = maxRow - 1;
			limitCol = targetCol + 1;
		} else if (targetRow > maxRow && targetCol >= minCol - 1 && targetCol < maxCol) {
			curRow = minRow;
			curCol = targetCol + 1;
			limitRow = maxRow;
			limitCol = targetCol;
		} else {
			skipped = false;
		}
		return skipped;
	}

	/**
	 * The method sets the global limits appropriately - searches the col
	 */
	private CellPosition searchColDown(int currentRow, int currentCol) {
		CellFormat cell = null;
		// Starts one row down; the stop cell is just above the start in column-major order:
		// (maxRow,maxCol) from the top-left cell, the bottom of the previous column from the top
		// row, else the cell above. Example: start (9,4) scans from (10,4) and stops at (8,4).
		if (!stepDownBlock(currentRow, currentCol)) {
			curRow = currentRow + 1;
			curCol = currentCol;
			if (currentRow == minRow && currentCol == minCol) {
				limitRow = maxRow;
				limitCol = maxCol;
			} else if (currentRow == minRow) {
				limitRow = maxRow;
				limitCol = currentCol - 1;
			} else {
				limitRow = currentRow - 1;
				limitCol = currentCol;
			}
		}

		while (true) {
			this.stepDownBlock(curRow, curCol);
			// a hidden row is passed over like an empty cell
			cell = sheet.getCellFormat(curRow, curCol);
			if (cell.isEmpty() || sheet.isColumnHidden(curCol) || sheet.isRowHidden(curRow)) {
				if (curRow == limitRow && curCol == limitCol) {
					// nothing found, stay at the current cell
					return new CellPosition(currentRow, currentCol);
				} else if (curRow == maxRow) {
					// At the bottom of a column the scan moves to the top of the next column,
					// wrapping from maxCol to minCol.
					if (curCol == maxCol) {
						curCol = minCol;
					} else {
						curCol++;
					}
					curRow = minRow;
				} else {
					curRow++;
				}
			} else if (cell.isMerged()) {
				if (inMerge && mergeArea.contains(curRow, curCol)) {
					curRow++;
				} else {
					inMerge = true;
					mergeArea = sheet.getMergedRange(curRow, curCol);
					return new CellPosition(mergeArea.getFirstRow(), mergeArea.getFirstCol());
				}
			} else {
				inMerge = false; // can't be in merge if not in a merge
									// cell!
				mergeArea = null;
				return new CellPosition(curRow, curCol);
			}
		}
	}

	/**
	 * This runs right, left, up, down intelligent ctrl cursor movement
	 * 
	 * @param isForward go forward (right, down)
	 * @param isHorizontal go horizontal (left, right)
	 */
	public CellPosition findNext(boolean isHorizontal, boolean isForward, int currentRow, int currentCol) {
		// Bounds are recomputed on each call, so a search reflects the sheet as it is now.
		updateBounds();
		// When the data reaches row 65535 the cell-by-cell searches give way to the single-row
		// search in findNextWrapped.
		if (this.reachesMax) {
			return findNextWrapped(isHorizontal, isForward, currentRow, currentCol);
		}
		// Horizontal
		if (isHorizontal && isForward)
			return searchRowForward(currentRow, currentCol);
		else if (isHorizontal && !isForward)
			return searchRowBackward(currentRow, currentCol);
		else if (!isHorizontal && isForward)
			return searchColDown(currentRow, currentCol);
		else
			return searchColUp(currentRow, currentCol);
	}

	/**
	 * Searches one row with findEdgeInRow and pairs it with the found column. Horizontal moves use
	 * the current row, except that moving right from maxCol or left from minCol restarts on row
	 * minRow at the opposite edge; vertical moves always use row minRow. Example: moving down from
	 * (300,5) searches row minRow from column 6.
	 */
	private CellPosition findNextWrapped(boolean isHorizontal, boolean isForward, int currentRow, int currentCol) {
		if (isHorizontal && isForward) {
			if (currentCol == maxCol) {
				return new CellPosition(minRow, findEdgeInRow(true, minRow, minCol));
			} else {
				return new CellPosition(currentRow, findEdgeInRow(true, currentRow, currentCol + 1));
			}
		} else if (isHorizontal && !isForward) {
			if (currentCol == minCol) {
				return new CellPosition(minRow, findEdgeInRow(false, minRow, maxCol));
			} else {
				return new CellPosition(currentRow, findEdgeInRow(false, currentRow, currentCol - 1));
			}
		} else if (!isHorizontal && isForward) {
			if (currentCol == maxCol) {
				return new CellPosition(minRow, findEdgeInRow(true, minRow, minCol));
			} else {
				return new CellPosition(minRow, findEdgeInRow(true, minRow, currentCol + 1));
			}
		} else {
			if (currentCol == minCol) {
				return new CellPosition(minRow, findEdgeInRow(false, minRow, maxCol));
			} else {
				return new CellPosition(minRow, findEdgeInRow(false, minRow, currentCol - 1));
			}
		}

	}

	/**
	 * Walks one row from targetCol, wrapping at the box edge, and returns the first column with
	 * content, or the first column of a merged area not already remembered. The walk stops before
	 * nextCol, the column just before targetCol in walk order, and returns that column when
	 * nothing matched.
	 */
	private int findEdgeInRow(boolean isForward, int targetRow, int targetCol) {
		CellFormat cell = null;
		if (isForward) {
			int i = targetCol;
			// Example: targetCol 3 in columns 0 to 10 checks 3 to 10, then 0 and 1, and returns 2
			// if nothing matched; from minCol the stop is maxCol.
			int nextCol = targetCol == minCol ? maxCol : targetCol - 1;
			for (; i != nextCol; i++) {
				if (i > maxCol) {
					i = minCol;
				}
				cell = sheet.getCellFormat(targetRow, i);
				// Columns past 255 count as empty only when the default format reports empty, as
				// in searchRowForward.
				if (cell.isEmpty() && (i <= 255 || sheet.getFormat((int)sheet.getDefaultFormatIndex()).isEmpty())) {
					//continue to look for a jump;
				} else if (cell.isMerged()) {
					if (inMerge && mergeArea != null && mergeArea.contains(targetRow, i)) {
						//continue to look for a jump;
					} else {
						inMerge = true;
						mergeArea = sheet.getMergedRange(targetRow, i);
						return mergeArea.getFirstCol();//first column of the merge
					}
				} else {
					inMerge = false;
					mergeArea = null;
					return i;//its own value
				}
			}
			return i;//no cell found; stop at the end of the search
		} else {
			int i = targetCol;
			// Backward mirror: targetCol 3 in columns 0 to 10 checks 3 down to 0, then 10 to 5,
			// and returns 4 if nothing matched.
			int nextCol = targetCol == maxCol ? minCol : targetCol + 1;
			for (; i != nextCol; i--) {
				if (i < minCol) {
					i = maxCol;
				}
				cell = sheet.getCellFormat(targetRow, i);
				if (cell.isEmpty() && (i <= 255 || sheet.getFormat((int)sheet.getDefaultFormatIndex()).isEmpty())) {
					//continue to look for a jump;
				} else if (cell.isMerged()) {
					if (inMerge && mergeArea != null && mergeArea.contains(targetRow, i)) {
						//continue to look for a jump;
					} else {
						inMerge = true;
						mergeArea = sheet.getMergedRange(targetRow, i);
						return mergeArea.getFirstCol();//first column of the merge
					}
				} else {
					inMerge = false;
					mergeArea = null;
					return i;//its own value
				}
			}
			return i;//no cell found; stop at the end of the search
		}

	}

	/**
	 * Scans the box row by row from the top-left and returns the first cell whose format is not
	 * empty, or the top-left of its merged area; hidden state and merge memory are not consulted,
	 * and (0,0) comes back on no match.
	 */
	public CellPosition getFirstCell() {
		updateBounds();
		CellFormat cell = null;

		for (int row = minRow; row <= maxRow; row++) {
			for (int col = minCol; col <= maxCol; col++) {
				cell = sheet.getCellFormat(row, col);
				if (cell.isEmpty())
					; // skip empty cells
				else if (cell.isMerged()) {
					CellRange cellRange = sheet.getMergedRange(row, col);
					return new CellPosition(cellRange.getFirstRow(), cellRange.getFirstCol());
				} else
					return new CellPosition(row, col);
			}
		}
		//returns a degenerative one that points at the first.
		return new CellPosition(0, 0);
	}

	/**
	 * Same scan in reverse from the bottom-right; with no match it returns (65535,255), the row
	 * and column limits used throughout this class.
	 */
	public CellPosition getLastCell() {
		updateBounds();
		CellFormat cell = null; 
		for (int row = maxRow; row >= minRow; row--) {
			for (int col = maxCol; col >= minCol; col--) {
				cell = sheet.getCellFormat(row, col);
				if (cell.isEmpty())
					; // skip empty cells
				else if (cell.isMerged()) {
					CellRange cellRange = sheet.getMergedRange(row, col);
					return new CellPosition(cellRange.getFirstRow(), cellRange.getFirstCol());
				} else
					return new CellPosition(row, col);
			}
		}
		//returns a degenerative one that points at the last.
		return new CellPosition(65535, 255);
	}

	/**
	 * scanRight and scanLeft walk the rows of targetCol and return a row index; scanDown and
	 * scanUp walk the columns of targetRow and return a column index.
	 */
	public int findEdgeIndex(boolean isHorizontal, boolean isForward, int targetRow, int targetCol) {
		// Horizontal
		if (isHorizontal && isForward)
			return this.scanRight(targetRow, targetCol);
		else if (isHorizontal && !isForward)
			return this.scanLeft(targetRow, targetCol);
		else if (!isHorizontal && isForward)
			return this.scanDown(targetRow, targetCol);
		else
			return this.scanUp(targetRow, targetCol);
	}

	/**
	 * Takes the scanned edge only if no cell between start and edge, within the area's columns
	 * (horizontal) or rows (vertical), has a format reporting empty; otherwise the start index
	 * comes back.
	 */
	public int findEdgeOfArea(boolean isHorizontal, boolean isForward, int startRow, int startCol, CellRange area) {
		// Horizontal
		if (isHorizontal && isForward)
			return this.clampRight(startRow, startCol, area.getFirstCol(), area.getLastCol());
		else if (isHorizontal && !isForward)
			return this.clampLeft(startRow, startCol, area.getFirstCol(), area.getLastCol());
		// Vertical
		// CAUTION: need to pass our horizontal bounds as a vertical bounds and
		// vice versa.
		else if (!isHorizontal && isForward)
			return this.clampDown(startCol, startRow, area.getFirstRow(), area.getLastRow());
		else
			return this.clampUp(startCol, startRow, area.getFirstRow(), area.getLastRow());
	}

	/***************************************************************************
	 * Navigation to the cell bounds.
	 **************************************************************************/
	private final static int KIND_1 = 1;

	/**
	 * These values encode the three flags read by classifyCell; the isKind* predicates group them.
	 */
	private final static int KIND_2 = 2;

	private final static int KIND_3 = 3;

	private final static int KIND_4 = 4;

	private final static int KIND_5 = 5;

	private final static int KIND_6 = 6;

	private final static int KIND_7 = 7;

	private final static int KIND_8 = 8;

	/**
	 * Kinds from the format's empty and merged flags and the sheet's hidden flag: 1 empty hidden
	 * merged, 2 empty visible merged, 3 filled hidden merged, 4 filled visible merged, 5 filled
	 * visible unmerged, 6 empty visible unmerged, 7 empty hidden unmerged, 8 filled hidden
	 * unmerged.
	 */
	private int classifyCell(int row, int col) {
		CellFormat cell = sheet.getCellFormat(row, col);
		boolean isEmpty = cell.isEmpty();
		boolean isHidden = sheet.isCellHidden(row, col);
		boolean isMerged = cell.isMerged();

		if (isEmpty && isHidden && isMerged)
			return KIND_1;

		if (!isEmpty && isHidden && isMerged)
			return KIND_3;

		if (!isEmpty && !isHidden && isMerged)
			return KIND_4;

		if (isEmpty && !isHidden && isMerged)
			return KIND_2;

		if (isEmpty && !isHidden && !isMerged)
			return KIND_6;

		if (isEmpty && isHidden && !isMerged)
			return KIND_7;

		if (!isEmpty && isHidden && !isMerged)
			return KIND_8;

		return KIND_5;
	}

	/**
	 * True for the four hidden kinds, whatever their content or merging.
	 */
	private boolean isKindOne(int kind) {
		return kind == KIND_1 || kind == KIND_3 || kind == KIND_7 || kind == KIND_8;
	}

	/**
	 * True for the visible empty kinds; isKindOne, isKindTwo and isKindThree together cover all
	 * eight kinds without overlap.
	 */
	private boolean isKindTwo(int kind) {
		return kind == KIND_2 || kind == KIND_6;
	}

	/**
	 * True for the visible kinds with content.
	 */
	private boolean isKindThree(int kind) {
		return kind == KIND_4 || kind == KIND_5;
	}

	/**
	 * True for the four empty kinds, hidden or not.
	 */
	private boolean isKindFour(int kind) {
		return kind == KIND_1 || kind == KIND_2 || kind == KIND_7 || kind == KIND_6;
	}

	/**
	 * Checks rows from startRow-1 down to the scanLeft edge across columns endCol to endRow; the
	 * first cell whose format reports empty returns startRow. Example: startRow 10, edge 7 and
	 * columns 2 to 4 read rows 9, 8 and 7 in each column.
	 */
	private int clampLeft(int startRow, int startCol, int endCol, int endRow) {
		int topLeft = scanLeft(startRow, startCol);

		for (int i = startRow - 1; i >= topLeft; i--) {
			for (int j = endCol; j <= endRow; j++) {
				if (sheet.getCellFormat(i, j).isEmpty())
					return startRow;
			}
		}
		return topLeft;
	}

	/**
	 * Walks up column startCol comparing each cell's kind with the one below it, starting with
	 * rows startRow-1 and startRow-2. A visible empty cell in either keeps startRow and hidden
	 * runs are passed. Example: rows 9, 8 and 7 filled and visible, row 6 hidden, row 10 visible
	 * and start 10 return 7.
	 */
	private int scanLeft(int startRow, int startCol) {
		updateBounds();
		int prevKind = classifyCell(startRow - 1, startCol);
		int curKind = 0;
		curRow = startRow - 2;
		curCol = startCol;
		while (true) {
			// past the bounds of the search
			if (curRow < 0 || curRow < minRow - 1) {
				// Past row 0 or the box top, an empty cell at row 0 keeps the start row; otherwise
				// the edge is row 0.
				if (isKindFour(this.classifyCell(0, startCol))) {
					return startRow;
				} else
					// if kind one or three
					return 0;
			}
			curKind = classifyCell(curRow, curCol);
			if (isKindTwo(prevKind) || isKindTwo(curKind)) {
				return startRow;
			} else if (isKindOne(prevKind) && isKindOne(curKind)) {
				prevKind = curKind;
				curRow--;
			} else if (isKindThree(prevKind) && isKindOne(curKind)) {
				// A hidden cell above a visible filled one ends the run at the filled cell just
				// below.
				return curRow + 1;
			} else if (isKindThree(prevKind) && isKindThree(curKind)) {
				if (classifyCell(curRow + 2, startCol) == KIND_8)
					return curRow + 1;
				// Unmerged filled cells continue the run; just before this, a hidden filled cell
				// two rows below ends it one row down.
				if (curKind != KIND_4) {
					prevKind = curKind;
					curRow--;
				} else {
					// A merge whose first column differs from startCol moves the cursor to its
					// first row and continues; otherwise that first row is the edge.
					CellRange merge = sheet.getMergedRange(curRow, curCol);
					if (merge.getFirstCol() != curCol) {
						prevKind = curKind;
						curRow = merge.getFirstRow();
					} else
						return merge.getFirstRow();
				}
			} else if (isKindOne(prevKind) && isKindThree(curKind)) {
				if (curKind == KIND_4) {
					CellRange merge = sheet.getMergedRange(curRow, curCol);
					if (merge.getFirstCol() != curCol) {
						prevKind = curKind;
						curRow = merge.getFirstRow();
					} else
						return merge.getFirstRow();
				} else
					return curRow;
			}
		}
	}

	/**
	 * Mirror of clampLeft downward, checking rows startRow+1 to the scanRight edge across columns
	 * endCol to endRow.
	 */
	private int clampRight(int startRow, int startCol, int endCol, int endRow) {
		int topRight = scanRight(startRow, startCol);

		for (int i = startRow + 1; i <= topRight; i++) {
			for (int j = endCol; j <= endRow; j++) {
				if (sheet.getCellFormat(i, j).isEmpty())
					return startRow;
			}
		}
		return topRight;
	}

	/**
	 * Mirror of scanLeft walking down column startCol; merges move the cursor to their last row.
	 */
	private int scanRight(int startRow, int startCol) {
		updateBounds();
		int prevKind = classifyCell(startRow + 1, startCol);
		int curKind = 0;

		curRow = startRow + 2;
		curCol = startCol;
		while (true) {
			// past the bounds of the search
			if (curRow > 65535 || curRow > maxRow) {
				// Past row 65535 or maxRow, an empty cell at row 65535 keeps the start row;
				// otherwise the edge is row 65535.
				if (isKindFour(this.classifyCell(65535, startCol))) {
					return startRow;
				} else
					// if kind one or three
					return 65535;
			}
			curKind = classifyCell(curRow, curCol);
			if (isKindTwo(prevKind) || isKindTwo(curKind)) {
				return startRow;
			} else if (isKindOne(prevKind) && isKindOne(curKind)) {
				prevKind = curKind;
				curRow++;
			} else if (isKindThree(prevKind) && isKindOne(curKind)) {
				return curRow - 1;
			} else if (isKindThree(prevKind) && isKindThree(curKind)) {
				if (classifyCell(curRow - 2, curCol) == KIND_8)
					return curRow - 1;
				if (curKind != KIND_4) {
					prevKind = curKind;
					curRow++;
				} else {
					CellRange merge = sheet.getMergedRange(curRow, curCol);
					if (merge.getFirstCol() != curCol) {
						prevKind = curKind;
						curRow = merge.getLastRow();
					} else
						return merge.getLastRow();
				}
			} else if (isKindOne(prevKind) && isKindThree(curKind)) {
				if (curKind == KIND_4) {
					CellRange merge = sheet.getMergedRange(curRow, curCol);
					if (merge.getFirstCol() != curCol) {
						prevKind = curKind;
						curRow = merge.getLastRow();
					} else
						return merge.getLastRow();
				} else
					return curRow;
			}
		}
	}

	/**
	 * findEdgeOfArea passes column before row, so this swaps them back for scanUp; i then runs
	 * over columns and j over the area's rows, read as getCellFormat(j, i).
	 */
	private int clampUp(int startRow, int startCol, int endCol, int endRow) {
		int topLeft = scanUp(startCol, startRow);

		for (int i = startRow - 1; i >= topLeft; i--) {
			for (int j = endCol; j <= endRow; j++) {
				if (sheet.getCellFormat(j, i).isEmpty())
					return startRow;
			}
		}
		return topLeft;
	}

	/**
	 * Mirror of scanLeft along row startRow toward column 0, comparing each cell with the one to
	 * its right; merges whose first row differs move the cursor to their first column.
	 */
	private int scanUp(int startRow, int startCol) {
		updateBounds();
		int prevKind = classifyCell(startRow, startCol - 1);
		int curKind = 0;

		curRow = startRow;
		curCol = startCol - 2;
		while (true) {
			// past the bounds of the search
			if (curCol < 0 || curCol < minCol - 1) {
				// Past column 0 or the box's left edge, an empty cell at column 0 keeps the start
				// column; otherwise the edge is column 0.
				if (isKindFour(this.classifyCell(startRow, 0))) {
					return startCol;
				} else
					// if kind one or three
					return 0;
			}
			curKind = classifyCell(curRow, curCol);
			if (isKindTwo(prevKind) || isKindTwo(curKind)) {
				return startCol;
			} else if (isKindOne(prevKind) && isKindOne(curKind)) {
				prevKind = curKind;
				curCol--;
			} else if (isKindThree(prevKind) && isKindOne(curKind)) {
				return curCol + 1;
			} else if (isKindThree(prevKind) && isKindThree(curKind)) {
				if (classifyCell(curRow, curCol + 2) == KIND_8)
					return curCol + 1;
				if (curKind != KIND_4) {
					prevKind = curKind;
					curCol--;
				} else {
					CellRange merge = sheet.getMergedRange(curRow, curCol);
					if (merge.getFirstRow() != curRow) {
						prevKind = curKind;
						curCol = merge.getFirstCol();
					} else
						return merge.getFirstCol();
				}
			} else if (isKindOne(prevKind) && isKindThree(curKind)) {
				if (curKind == KIND_4) {
					CellRange merge = sheet.getMergedRange(curRow, curCol);
					if (merge.getFirstRow() != curRow) {
						prevKind = curKind;
						curCol = merge.getFirstCol();
					} else
						return merge.getFirstCol();
				} else
					return curCol;
			}
		}
	}

	/**
	 * Same swap as clampUp, checking columns after the original column up to the scanDown edge.
	 */
	private int clampDown(int startRow, int startCol, int endCol, int endRow) {
		int topLeft = scanDown(startCol, startRow);

		for (int i = startRow + 1; i <= topLeft; i++) {
			for (int j = endCol; j <= endRow; j++) {
				if (sheet.getCellFormat(j, i).isEmpty())
					return startRow;
			}
		}
		return topLeft;
	}

	/**
	 * Mirror of scanUp toward higher columns; the walk ends past column 255 or maxCol, and merges
	 * move to their last column.
	 */
	private int scanDown(int startRow, int startCol) {
		updateBounds();
		int prevKind = classifyCell(startRow, startCol + 1);
		int curKind = 0;

		curRow = startRow;
		curCol = startCol + 2;
		while (true) {
			// past the bounds of the search
			if (curCol > 255 || curCol > maxCol) {
				if (isKindFour(this.classifyCell(startRow, 255))) {
					return startCol;
				} else
					// if kind one or three
					return 255;
			}
			curKind = classifyCell(curRow, curCol);
			if (isKindTwo(prevKind) || isKindTwo(curKind)) {
				return startCol;
			} else if (isKindOne(prevKind) && isKindOne(curKind)) {
				prevKind = curKind;
				curCol++;
			} else if (isKindThree(prevKind) && isKindOne(curKind)) {
				return curCol - 1;
			} else if (isKindThree(prevKind) && isKindThree(curKind)) {
				if (classifyCell(curRow, curCol - 2) == KIND_8)
					return curCol - 1;
				if (curKind != KIND_4) {
					prevKind = curKind;
					curCol++;
				} else {
					CellRange merge = sheet.getMergedRange(curRow, curCol);
					if (merge.getFirstRow() != curRow) {
						prevKind = curKind;
						curCol = merge.getLastCol();
					} else
						return merge.getLastCol();
				}
			} else if (isKindOne(prevKind) && isKindThree(curKind)) {
				if (curKind == KIND_4) {
					CellRange merge = sheet.getMergedRange(curRow, curCol);
					if (merge.getFirstRow() != curRow) {
						prevKind = curKind;
						curCol = merge.getLastCol();
					} else
						return merge.getLastCol();
				} else
					return curCol;
			}
		}
	}

	/**
	 * Returns false if a cell of the rows startRow to endRow in one of the
	 * visible columns before col is empty, true otherwise.
	 */
	public boolean isClearAbove(int col, int startRow, int endRow) {
		updateBounds();

		// Walks columns from col-1 down to 0, passing over hidden ones and reading rows startRow
		// to endRow in each.
		for (int i = col; --i >= 0;) {
			if (sheet.isColumnHidden(i)) {//move to the next column.
				continue;
			}

			// Columns left of the box collapse to column 0, so only column 0 is read next and the
			// loop ends. Example: col 5 with minCol 3 reads columns 4, 3, then 0.
			if (i < minCol) {
				i = 0;
			}
			// iterate over column cells
			for (int j = startRow; j <= endRow; j++) {
				if (sheet.getCellFormat(j, i).isEmpty())
					return false; // The column isn't clear
			}
		}
		return true;
	}

	/**
	 * Walks rows from startRow-1 up to 0, passing hidden rows, and in each reads columns from
	 * startCol-1 down to 0, returning false on a format reporting empty. Rows above minRow and
	 * columns left of minCol collapse to 0, so beyond the box only row 0 and column 0 are read;
	 * the locals leave the cursor fields untouched.
	 */
	public boolean isClearLeft(int startRow, int startCol) {
		updateBounds();
		int curRow = startRow;
		int curCol = startCol;
		while (--curRow >= 0) {
			if (sheet.isRowHidden(curRow)) {
				continue;
			}

			if (curRow < minRow) {
				curRow = 0;
			}
			while (--curCol >= 0) {

				if (curCol < minCol) {
					curCol = 0;
				}
				// iterate over row cells
				if (sheet.getCellFormat(curRow, curCol).isEmpty())
					return false;
			}
			curCol = startCol;
		}
		return true;
	}

	/**
	 * Reads rows below startRow and columns right of startCol inside the box, skipping hidden
	 * rows; a format reporting empty returns false.
	 */
	public boolean isClearRight(int startRow, int startCol) {
		updateBounds();
		int curRow = startRow;
		int curCol = startCol;
		// The post-increment visits rows startRow+1 to maxRow, and the inner loop columns
		// startCol+1 to maxCol. Example: startRow 3 with maxRow 5 reads rows 4 and 5.
		while (curRow++ <= maxRow - 1) {
			if (sheet.isRowHidden(curRow)) {
				continue;
			}

			while (curCol++ <= maxCol - 1) {
				if (sheet.getCellFormat(curRow, curCol).isEmpty())
					return false;
			}
			curCol = startCol;
		}
		return true;
	}

	/**
	 * The finder is built once, bound to this sheet, and reused.
	 */
	public CellRange getMergeArea(int row, int col) {
		if (mergeLookup == null) {
			mergeLookup = new CellRangeFinder();
			mergeLookup.setDocument(sheet);
		}
		return mergeLookup.computeBounds(row, col);
	}

	public boolean intersectsContent(CellRange range) {
		updateBounds();
		if (range == null) {
			return false;
		}
		// A whole-sheet range is checked through the box, column formats and each row's used
		// columns rather than every cell of the sheet.
		if (range.isWholeSheet()) {
			CellFormat cell = null;
			// When the default format reports empty and the box is smaller than the full sheet,
			// the result is true without reading cells.
			if (sheet.getFormat((int)sheet.getDefaultFormatIndex()).isEmpty() && (minRow != 0 || maxRow != 65535 || minCol != 0 || maxCol != 255)) {
				return true;
			}
			for (int col = minCol; col <= maxCol; col++) {
				cell = sheet.getColumnFormat(col);
				if (cell.isEmpty()) {
					return true;
				}
			}
			IntRange cols = null;
			// Only rows whose row format reports empty have their used columns read.
			for (int row = minRow; row <= maxRow; row++) {
				cell = sheet.getRowFormat(row);
				if (cell.isEmpty()) {
					cols = sheet.getUsedColumns(row);
					if (cols != null && cols.getLength() > 0) {
						for (int col = cols.getStart(); col <= cols.getEnd(); col++) {
							if (sheet.getCellFormat(row, col).isEmpty()) {
								return true;
							}
						}
					}
				}
			}
		} else {
			// Any other range is read cell by cell over its full extent.
			for (int row = range.getFirstRow(); row <= range.getLastRow(); row++) {
				for (int col = range.getFirstCol(); col <= range.getLastCol(); col++) {
					if (sheet.getCellFormat(row, col).isEmpty()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * With a non-empty column format only rows of the box whose used-column range covers the
	 * column are read. Otherwise a box not spanning rows 0 to 65535 gives true at once, and only a
	 * full-height box leads to reading all 65536 rows.
	 */
	public boolean hasColumnContent(int column) {
		updateBounds();
		CellFormat cell = sheet.getColumnFormat(column);
		if (!cell.isEmpty()) {
			//iterate the rows
			IntRange cols = null;
			for (int row = minRow; row <= maxRow; row++) {
				cols = sheet.getUsedColumns(row);
				if (cols != null && cols.contains(column, column)) {
					cell = sheet.getCellFormat(row, column);
					if (cell.isEmpty()) {
						return true;
					}
				}
			}
		} else {
			if (minRow != 0 || maxRow != 65535) {
				return true;
			}
			for (int row = 0; row <= 65535; row++) {
				cell = sheet.getCellFormat(row, column);
				if (cell.isEmpty()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * With a non-empty row format only the row's used columns are read; otherwise all 256 columns
	 * are.
	 */
	public boolean hasRowContent(int row) {
		updateBounds();
		IntRange cols = sheet.getUsedColumns(row);
		CellFormat cell = sheet.getRowFormat(row);
		if (!cell.isEmpty()) {
			if (cols != null) {
				for (int col = cols.getStart(); col <= cols.getEnd(); col++) {
					cell = sheet.getCellFormat(row, col);
					if (cell.isEmpty()) {
						return true;
					}
				}
			}
		} else {
			for (int col = 0; col <= 255; col++) {
				cell = sheet.getCellFormat(row, col);
				if (cell.isEmpty()) {
					return true;
				}
			}
		}
		return false;
	}
}
