/*
 * Static helpers that convert between cell ranges and pixel rectangles on a sheet view, grow or
 * clamp those shapes, and measure cell text to decide whether it overflows its column. The range
 * and rectangle conversions go through PositionUtil with a starting row and column and a zoom
 * ratio. The SheetView wrappers pass the visible range's first row and column and the sheet's
 * zoom, so rectangles come out relative to the visible area. Text measuring walks the cell's
 * characters, switching font metrics whenever the text runs give a different font index.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.cctext.TextRun;
import com.tf.xcom.ccutil.CellData;
import com.tf.xcom.util.NumberUtil;

import java.awt.FontMetrics;
import java.awt.Rectangle;

public class CellGeometry {

	/**
	 * Calculates the corresponding rectangle for the specified cell range.
	 * @return A rectangle that is a geometric representation of the range.
	 */
	public static Rectangle rangeToRectangle(DocumentContext doc, CellRange range, int rowCount, int colCount, float ratio){
		// Start positions come from the range's first row and column; width and height use the
		// positions just past the last column and row, minus one pixel, so a single cell spans its
		// own width less one.
		int x = PositionUtil.getColumnPosition(colCount, range.getStartColumn(), 0, doc, ratio);
		int y = PositionUtil.getRowPosition(rowCount, range.getStartRow(), 0, doc, ratio);
		int w = PositionUtil.getColumnPosition(colCount, range.getEndColumn() + 1, 0, doc, ratio) - x -1;
		int h = PositionUtil.getRowPosition(rowCount, range.getEndRow() + 1, 0, doc, ratio) - y -1;
		return new Rectangle(x, y, w, h);
	}

	/**
	 * Calculates the corresponding CellRange for the specified rectangle.
	 */
	public static CellRange rectangleToRange(DocumentContext doc, Rectangle r, int rowCount, int colCount, float ratio){
		// params is reused as the output slot of every lookup, so each result is copied out before
		// the next call overwrites it.
		int[] params = new int[2];
		PositionUtil.findRow(doc, ratio, rowCount, r.y, params);
		int row1 = params[0];
		PositionUtil.findColumn(doc, ratio, colCount, r.x, params);
		int col1 = params[0];
		// Bottom and right edges are looked up at y + height and x + width, so the range ends at
		// the cell holding that edge.
		PositionUtil.findRow(doc, ratio, rowCount, r.y + r.height, params);
		int row2 = params[0];
		PositionUtil.findColumn(doc, ratio, colCount, r.x + r.width, params);
		int col2 = params[0];
		return new CellRange(row1, col1, row2, col2);
	}

	public static void inflate(Rectangle rect, int gap){
		// Grows by gap on every side: (10, 10, 20, 20) with gap 4 becomes (6, 6, 28, 28).
		rect.setBounds(rect.x - gap, rect.y - gap, rect.width + 2 * gap, rect.height + 2 * gap);
	}

	public static void adjustBounds(Rectangle rect, int adjuster, boolean moveLeft, boolean moveTop, boolean moveRight, boolean moveBottom){
		int left; 
		int right;
		int top;
		int bottom;
		
		left = (moveLeft) ? rect.x - adjuster : rect.x;
		top = (moveTop) ? rect.y - adjuster : rect.y;
		// Width and height grow by the adjuster once for each moved side, so moving the left or
		// top edge keeps the opposite edge fixed; (10, 10, 20, 20) with adjuster 1 and only left
		// and top moved becomes (9, 9, 21, 21).
		right = (moveRight) ? (!moveLeft) ? rect.width + adjuster : rect.width + 2 * adjuster  : (moveLeft) ? rect.width + adjuster : rect.width;
		bottom = (moveBottom) ? (!moveTop) ? rect.height + adjuster : rect.height + 2 * adjuster : (moveTop) ? rect.height + adjuster : rect.height;
		
		rect.setBounds(left, top, right, bottom);
	}

	/**
	 * Like adjustBounds but with one amount per side: adjuster1 for left, adjuster3 for top,
	 * adjuster2 for right and adjuster4 for bottom, in that argument order.
	 */
	public static void adjustBoundsEach(Rectangle rect, 
		boolean moveLeft, int adjuster1, 
		boolean moveTop, int adjuster3, 
		boolean moveRight, int adjuster2, 
		boolean moveBottom, int adjuster4) {

		int left; 
		int right;
		int top;
		int bottom;
		
		left = (moveLeft) ? rect.x - adjuster1 : rect.x;
		top = (moveTop) ? rect.y - adjuster3 : rect.y;
		right = (moveRight) ? (!moveLeft) ? rect.width + adjuster2 : rect.width + adjuster1 + adjuster2  : (moveLeft) ? rect.width + adjuster1 : rect.width;
		bottom = (moveBottom) ? (!moveTop) ? rect.height + adjuster4 : rect.height + adjuster3 + adjuster4 : (moveTop) ? rect.height + adjuster3 : rect.height;
		
		rect.setBounds(left, top, right, bottom);
	}

	public static void adjustRange(CellRange range, int adjuster, boolean moveLeft, boolean moveTop, boolean moveRight, boolean moveBottom){
		int startRow, endRow, startCol, endCol;
		// Edits the range in place, clamping rows to 0..65535 and columns to 0..255; start row 2
		// moved up by 5 becomes 0.
		startRow = moveTop ? range.getStartRow() - adjuster >= 0 ? range.getStartRow() - adjuster: 0 : range.getStartRow();
		endRow = moveBottom ? range.getEndRow() + adjuster <= 65535 ? range.getEndRow() + adjuster : 65535 : range.getEndRow();
		startCol = moveLeft ? range.getStartColumn() - adjuster >= 0 ? range.getStartColumn() - adjuster : 0 : range.getStartColumn();
		endCol = moveRight ? range.getEndColumn() + adjuster <= 255 ? range.getEndColumn() + adjuster : 255 : range.getEndColumn();
		range.setRange(startRow, startCol, endRow, endCol);
	}

	public static CellRange intersectRange(CellRange range1, CellRange range2){
		CellRange intersect = null;
		// Returns a copy of range1 when range2 holds it fully, the overlap when they only
		// intersect, and null when they are disjoint.
		if(range2.contains(range1)){
			intersect = (CellRange)range1.clone();
		}else if(range2.intersects(range1)){
			intersect = new CellRange();
			intersect.setIntersection(range1, range2);
		}
		return intersect;
	}

	public static Rectangle getIntersectionRectangle(SheetView sView, CellRange range){
		CellRange vRange = sView.getVisibleRange();
		DocumentContext doc = sView.getSheet();
		CellRange intRange = intersectRange(range, vRange);
		Rectangle bounds = null;
		// A range outside the visible area gives null; otherwise its rectangle is grown by 4
		// pixels on each side.
		if(intRange != null){
			bounds = CellGeometry.rangeToRectangle(doc, 
				intRange, 
				vRange.getStartRow(), vRange.getStartColumn(), doc.getZoom());
			CellGeometry.inflate(bounds, 4);
		}
		return bounds;
	}

	public static CellRange getRangeOfRectangle(SheetView sView, Rectangle bounds){
		DocumentContext doc = sView.getSheet();
		CellRange vRange = sView.getVisibleRange();
		return CellGeometry.rectangleToRange(doc, bounds, vRange.getStartRow(), vRange.getStartColumn(), doc.getZoom());
	}

	public static Rectangle getRangeRectangle(SheetView sView, CellRange range){
		DocumentContext doc = sView.getSheet();
		CellRange vRange = sView.getVisibleRange();
		Rectangle bounds = CellGeometry.rangeToRectangle(doc, 
			range, 
			vRange.getStartRow(), vRange.getStartColumn(), doc.getZoom());
		// Moving only left and top by 1 shifts the origin onto the grid line while the bottom and
		// right edges stay put.
		CellGeometry.adjustBounds(bounds, 1, true, true, false, false);
		return bounds;
	}
	
	public static boolean isTextClipped(DocumentContext doc, CellData cell, int r, int c) {
		// Text exactly as wide as the column already counts as clipped.
		return measureTextWidth(doc, cell, r, c) >= doc.getDimensions().getColumnWidth(c);
	}
	
	
	public static short resolveFormatIndex(int index, short formatIndex, TextRun[] runs) {
		// Get the format index of the character at the specified index
		short frmtIndex = formatIndex;
		int fromOffset = -1;

		if (runs == null)
			return frmtIndex;

		if (0 < runs.length) {
			// Keeps the last run whose start is at or before index, so the runs are read as
			// ordered by start; with runs starting at 0, 5 and 9, index 6 picks the run starting
			// at 5.
			for (short i = 0; i < runs.length; i++) {
				if (index < runs[i].getFrom()) {
					fromOffset = i - 1;
					break;

				} else { // (index >= runs[i].getFrom())
					fromOffset = i;
				}
			}

			// without a run starting at or before the index, the given format index is kept
			if (fromOffset > -1) {
				frmtIndex = runs[fromOffset].getFontIndex();
			}
		}

		return frmtIndex;
	}
	
	public static int measureTextWidth(DocumentContext doc, CellData cell, int r, int c) {
		Book2 book = doc.getBook();
		char[] value = cell.getChars();
		TextRun[] runs = doc.getTextRuns(r, c);
		short formatIndex = doc.getCellFormat(r, c).getFontIndex();
		short prevFormatIndex = formatIndex;
		
		FontFormat format = (FontFormat) book.getFontTable().getFont(formatIndex);
		FontMetrics fmetrics = format.getFontMetrics();
		
		int totalWidth = 0;
		
		for (int ii = 0; ii < value.length; ++ii) {
		    char ch = value[ii];
		    // Characters before the first run keep the cell format's font index, since that is the
		    // index passed in for the first character and carried forward.
		    formatIndex = resolveFormatIndex(ii, formatIndex, runs);
		    // Font metrics are looked up again only when the index differs from the previous
		    // character's.
		    if (formatIndex != prevFormatIndex) {
				format = (FontFormat) book.getFontTable().getFont(formatIndex);
				fmetrics = format.getFontMetrics();
		        prevFormatIndex = formatIndex;
		    }
	
			totalWidth += fmetrics.charWidth(ch);
		}
	
		CellFormat fmt = doc.getCellFormat(r, c);
	
		if (fmt.getIndent() > 0) {
			// Each indent level adds the pixel width NumberUtil gives for 18.0, so indent 2 adds
			// twice that.
			totalWidth += NumberUtil.toPixels(18.0, true) * fmt.getIndent();
		}
		
		return totalWidth;
	}
	
	public static boolean isPlainCell(DocumentContext doc, CellData cell) {
		// A null or non-text cell is never plain.
		if ((cell != null) && cell.isText()) {
			CellFormat cf = doc.getFormat((int)cell.getFormatId());
			// only these horizontal alignment values count as plain
			if (cf.getHorizontalAlignment() != 0 &&
					cf.getHorizontalAlignment() != 8388608 &&
					cf.getHorizontalAlignment() != 25165824 &&
					cf.getHorizontalAlignment() != 50331648 &&
					cf.getHorizontalAlignment() != 16777216) {
				return false;
			}
			// Wrapped or shrink-to-fit text is not plain, even with an allowed alignment.
			if (cf.isWrapText() || cf.isShrinkToFit()) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
