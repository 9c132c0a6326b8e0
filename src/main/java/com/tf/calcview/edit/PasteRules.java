package com.tf.calcview.edit;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.MergedCellList;

/**
 * This is the common cutting matter area, and the abilityto  paste is treated. 
 */
public class PasteRules {

	/**
	 * Never returned by classifySelection.
	 */
	public final static int TYPE_0 = 0;

	/** The first range covers the entire sheet. */
	public final static int TYPE_1 = 1;

	/** Multiple ranges, the first covering entire columns. */
	public final static int TYPE_2 = 2;

	/** A single range covering entire columns. */
	public final static int TYPE_3 = 3;

	/** Multiple ranges, the first covering entire rows. */
	public final static int TYPE_4 = 4;

	/** A single range covering entire rows. */
	public final static int TYPE_5 = 5;

	/** Multiple ordinary ranges whose first two differ in start or end row. */
	public final static int TYPE_6 = 6;

	/** Multiple ordinary ranges whose first two share start and end row. */
	public final static int TYPE_7 = 7;

	/** A single ordinary range. */
	public final static int TYPE_8 = 8;

	/** Failure, not selecting a cell */
	public final static int ERROR_EMPTY = -1;

	/** Failure, an entire-sheet range is combined with other ranges */
	public final static int ERROR_SHAPE_WITH_OTHERS = -2;

	/** Failure, entire-column and entire-row ranges are mixed */
	public final static int ERROR_MIXED_KINDS = -3;

	/** Failure, entire-column ranges are mixed with other ranges */
	public final static int ERROR_MULTIPLE_GROUPS = -4;

	/** Failure, entire-row ranges are mixed with other ranges */
	public final static int ERROR_MULTIPLE_SPLITS = -5;

	/** Failure, the ranges share neither their columns nor their rows */
	public final static int ERROR_OVERLAP_DIRECTION = -6;

	/** Failure, a range intersects another */
	public final static int ERROR_CONTAINED = -7;

	/** Failure, a merged cell area crosses the range */
	public final static int ERROR_BLOCKED = -8;
	
	/** Failure, too many selection range */
	public final static int ERROR_TOO_MANY = -9;

	/**
	 * Only the entire sheet or a single range is allowed; the multi-range types 2, 4, 6 and 7 are
	 * rejected.
	 */
	public static boolean isTypeAllowed(int type) {
		switch (type) {
		case TYPE_1:
		case TYPE_3:
		case TYPE_5:
		case TYPE_8:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Requires at least one range. The entire-sheet test comes first, and types 6 and 7 compare
	 * only the first two ranges.
	 */
	private static int classifySelection(CellRange[] cranges) {
		int type = TYPE_1;
		if (cranges[0].isEntireSheet()) {
			type = TYPE_1;
		} else if (cranges[0].isEntireColumn()) {
			if (cranges.length > 1) {
				type = TYPE_2;
			} else {
				type = TYPE_3;
			}
		} else if (cranges[0].isEntireRow()) {
			if (cranges.length > 1) {
				type = TYPE_4;
			} else {
				type = TYPE_5;
			}
		} else {
			if (cranges.length > 1) {
				if (cranges[0].getStartRow() == cranges[1].getStartRow() && cranges[0].getEndRow() == cranges[1].getEndRow()) {
					type = TYPE_7;
				} else {
					type = TYPE_6;
				}
			} else {
				type = TYPE_8;
			}
		}

		return type;
	}
	
	/**
	 * A cut accepts exactly one range.
	 */
	public static int validateCut(DocumentContext sheet, CellRange[] cranges) {
		final int length = cranges.length;

		if (length < 1) {
			return ERROR_EMPTY;
		} else if (length != 1) {
			return ERROR_TOO_MANY;
		}

		{	// Merge cell condition : Paste grouping area should be covered the merged cell.
			CellRange cell = cranges[0];
			CellRange pastedCells = (CellRange) cell.clone();
			
			if (cranges[0].isEntireColumn()) {
				CellRange mcell = sheet.getMergedCells().expand(pastedCells);
				// Blocked when merged-cell expansion changes the columns, or for entire rows the
				// rows, of the range.
				if (mcell != cell && !cell.hasSameColumns(mcell)) {
					return ERROR_BLOCKED;
				}
			} else if (cranges[0].isEntireRow()) {
				CellRange mcell = sheet.getMergedCells().expand(pastedCells);
				if (mcell != cell && !cell.hasSameRows(mcell)) {
					return ERROR_BLOCKED;
				}
			}
		}
		
		return classifySelection(cranges);
	}
	
	public static int validatePaste(DocumentContext sheet, CellRange[] cranges) {
		final int length = cranges.length;

		if (length < 1) {
			return ERROR_EMPTY;
		}
		
		int columns = 0;
		int rows = 0;
		for (int i = 0; i < length; i++) {
			CellRange crange = cranges[i];
			// An entire-sheet range must be the only range.
			if (crange.isEntireSheet() && length > 1) {
				return ERROR_SHAPE_WITH_OTHERS;
			}
			if (crange.isEntireColumn()) {
				columns++;
			}
			if (crange.isEntireRow()) {
				rows++;
			} 
		}

		if (columns > 0 && rows > 0 && !cranges[0].isEntireSheet()) {
			return ERROR_MIXED_KINDS;
		}
		if (columns > 0) {
			// Entire-column ranges must be exactly one or all of the ranges.
			if (columns > 1 && columns < length) {
				return ERROR_MULTIPLE_GROUPS;
			} else if (columns > 1) {
				// Only select a column group, can past the multiple regions
				MergedCellList sub_tables = sheet.getMergedCells();

				for (int i = 0; i < length; i++) {
					CellRange temp = (CellRange) cranges[i].clone();
					CellRange sCols = sub_tables.expand(temp);
					
					// A range that expansion leaves unchanged passes; the scan goes on to the next.
					if (sCols.equals(cranges[i])) {
						continue;
					} else if (!temp.hasSameColumns(sCols)) {
						return ERROR_BLOCKED;
					}
				}
			}
		}
		if (rows > 0) {
			if (rows > 1 && rows < length) {
				return ERROR_MULTIPLE_SPLITS;
			} else if (rows > 1) {
				// Only select a row group, can past the multiple regions
				MergedCellList sRows = sheet.getMergedCells();
				for (int i = 0; i < length; i++) {
					CellRange temp = (CellRange) cranges[i].clone();
					CellRange sTemp = sRows.expand(temp);
					
					if (sTemp.equals(cranges[i])) {
						continue;
					} else if (!temp.hasSameRows(sTemp)) {
						return ERROR_BLOCKED;
					}
				}
			}
		}
		
		CellRange first = cranges[0];

		boolean flag = true;
		// All ranges must share the first range's columns, or else all share its rows.
		for (int i = 1; i < length; i++) {
			if (!first.hasSameColumns(cranges[i])) {
				flag = false;
				break;
			}
		}

		if (!flag) {
			flag = true;
			for (int i = 1; i < length; i++) {
				if (!first.hasSameRows(cranges[i])) {
					flag = false;
					break;
				}
			}

			if (!flag) {
				return ERROR_OVERLAP_DIRECTION;
			}
		}

		// Any pair that intersects fails; each pair is tested in both orders.
		for (int i = 0; i < length; i++) {
			CellRange one = cranges[i];
			for (int j = 0; j < length; j++) {
				if (i != j) {
					CellRange other = cranges[j];
					if (one.intersects(other.getStartRow(), other.getStartColumn(), other.getEndRow(), other
							.getEndColumn())) {
						return ERROR_CONTAINED;
					}
				}
			}
		}

		// Successful results are positive types; every failure is negative.
		return classifySelection(cranges);
	}
}
