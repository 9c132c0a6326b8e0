/*
 * Moves the active cell and reshapes the selected range on the active sheet of a BookView in
 * response to navigation commands. Each public method reads the active sheet view's
 * RangeSelection, works out a target cell or edits a clone of the current range, and applies the
 * result through CVChangeActiveCellAction or CVModifyActiveRangeAction before scrolling the view.
 * Searches for next cells, block edges, merge areas and content collisions go to the CellNavigator
 * set by setSelectionHelper. Merged cells and hidden rows or columns are handled by the local
 * static helpers. setSelectionHelper must run before any method that uses the helper, because the
 * field starts as null.
 */
package com.tf.calcview.view;

import com.tf.calcview.action.CVChangeActiveCellAction;
import com.tf.calcview.action.CVModifyActiveRangeAction;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelectionListener;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

public class CellNavigator2 implements SelectionManipulation, CellSelectionListener {
	/**
	 * Source of the active sheet, its SheetView and that view's selection; methods fetch these on
	 * every call, so they act on whichever sheet is active at that moment.
	 */
	private BookView context;
	/**
	 * Performs the cell searches, edge searches and content checks; null until setSelectionHelper
	 * is called.
	 */
	private CellNavigator selectionHelper = null;

	public CellNavigator2(BookView context) {
		this.context = context;
	}

	void setSelectionHelper(CellNavigator sh) {
		selectionHelper = sh;
	}

	/**
	 * Every public method starts from this object, so the selection changed is the active sheet
	 * view's own RangeSelection.
	 */
	protected RangeSelection getSheetState() {
		return context.getActiveSheetView().getSelection();
	}

	/**
	 * Returns the row (vertical) or column of the cell at (r, c), or the matching edge of its
	 * merge area when the cell is merged; max picks the bottom or right edge. Example: row 5
	 * inside a merge over rows 4–7 gives 4 with max false and 7 with max true, and an unmerged
	 * cell gives 5.
	 */
	private int mergedEdgeIndex(int r, int c, boolean vertical, boolean max) {
		DocumentContext doc = context.getActiveSheet();

		if (doc.getCell(r, c).isMerged()) {
			CellRange area = doc.getCellRange(r, c);
			if (vertical) // top or bottom row
				return max ? area.getBottom() : area.getTop();
			else// left or right column
				return max ? area.getRight() : area.getLeft();
		}
		else if (vertical)
			return r;
		else
			return c;
	}

	public void moveUp() {
		int r,c;
		CellPosition pos;

		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		r = selection.getRow();
		c = selection.getCol();
		// The four move methods differ only in the two flags passed to findNext: false/false here,
		// true/true in moveRight, false/true in moveDown and true/false in moveLeft.
		pos = selectionHelper.findNext(false, false, r, c);
		r = pos.getRow();
		c = pos.getCol();
		// The target is scrolled into view as the range getCellRange returns for it, before it
		// becomes the active cell.
		context.getActiveSheetView().ensureRangeVisible(doc.getCellRange(r, c));
		CVChangeActiveCellAction.instance.invokeAt(selection, r, c, false);
	}

	public void moveRight() {
		int r,c;
		CellPosition pos;

		DocumentContext 	doc = context.getActiveSheet();

		RangeSelection selection = getSheetState();
		r = selection.getRow();
		c = selection.getCol();
		pos = selectionHelper.findNext(true, true, r, c);
		r = pos.getRow();
		c = pos.getCol();
		context.getActiveSheetView().ensureRangeVisible(doc.getCellRange(r, c));
		CVChangeActiveCellAction.instance.invokeAt(selection, r, c, false);
	}

	public void moveDown() {
		int r,c;
		CellPosition pos;

		DocumentContext 	doc = context.getActiveSheet();

		RangeSelection selection = getSheetState();
		r = selection.getRow();
		c = selection.getCol();
		pos = selectionHelper.findNext(false, true, r, c);
		r = pos.getRow();
		c = pos.getCol();
		context.getActiveSheetView().ensureRangeVisible(doc.getCellRange(r, c));
		CVChangeActiveCellAction.instance.invokeAt(selection, r, c, false);
	}

	public void moveLeft() {
		int r,c;
		CellPosition pos;

		DocumentContext 	doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		r = selection.getRow();
		c = selection.getCol();
		pos = selectionHelper.findNext(true, false, r, c);
		r = pos.getRow();
		c = pos.getCol();
		context.getActiveSheetView().ensureRangeVisible(doc.getCellRange(r, c));
		CVChangeActiveCellAction.instance.invokeAt(selection, r, c, false);
	}

	/**
	 * Only scrolls, leaving the selection alone: offset is the range height minus one and the top
	 * row becomes top minus offset, clamped at 0. Example: rows 20–29 give offset 9 and top row
	 * 11, and rows 3–12 would give -6, clamped to 0.
	 */
	public void extendSelectionTo(CellRange newRange) {
		RangeSelection selection = getSheetState();
		mergedEdgeIndex(selection.getRow(), selection.getCol(), true, false);
		int offset = newRange.getBottom() - newRange.getTop();
		int newval = Math.max(newRange.getTop() - offset, 0);
		context.getActiveSheetView().setTopRow(newval);
	}

	/**
	 * Only scrolls: the new top row is the range top plus its height minus one, with no clamp.
	 * Example: rows 20–29 scroll the top row to 29.
	 */
	public void setSelectionTo(CellRange newRange) {
		RangeSelection selection = getSheetState();
		mergedEdgeIndex(selection.getRow(), selection.getCol(), true, true);
		int offset = newRange.getBottom() - newRange.getTop();
		int newval = newRange.getTop() + offset;
		context.getActiveSheetView().setTopRow(newval);
	}

	/**
	 * Moves a row edge of the selection up by the height of the given range and scrolls up by the same amount.
	 */
	public void selectRange(CellRange newRange) {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		int ar = selection.getRow();
		int offset = newRange.getBottom() - newRange.getTop();
		CellRange current = (CellRange) selection.getCurrentRange().clone();
		// When the active row is not the range top, the top edge moves up by offset; otherwise the
		// bottom edge does. Example: range rows 10–20 and offset 4 give top 6 with active row 20,
		// and bottom 16 with active row 10.
		boolean rowWise = current.getTop() != ar;
		int oldval = rowWise ? current.getTop() : current.getBottom();
		int newval = Math.max(0, oldval - offset);
		if (rowWise) {
			current.setTop(newval);
		}
		else {
			current.setBottom(newval);
		}

		// The edited range is applied only when it does not intersect content, but the scroll
		// below happens in either case.
		if (!selectionHelper.intersectsContent(current)) {
			CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, current);
		}

		// Same scroll as extendSelectionTo: the new range's top minus offset, clamped at 0.
		newval = Math.max(newRange.getTop() - offset, 0);
		context.getActiveSheetView().setTopRow(newval);
	}

	public void moveSelectionTo(CellRange newRange) {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		int ar = selection.getRow();
		int offset = newRange.getBottom() - newRange.getTop();
		CellRange current = (CellRange) selection.getCurrentRange().clone();
		// Mirror of selectRange moving down: the bottom edge grows by offset unless the active row
		// is the bottom, in which case the top edge moves; the result is capped at row 65535.
		// Example: range 10–20, active row 10, offset 5 gives bottom 25.
		boolean rowWise = current.getBottom() != ar;
		int oldval = rowWise ? current.getBottom() : current.getTop(); // bottom or top
		int newval = Math.min(65535, oldval + offset);
		if (rowWise) {
			current.setBottom(newval);
		}
		else {
			current.setTop(newval);
		}

		if (!selectionHelper.intersectsContent(current)) {
			CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, current);
		}

		// Same unclamped scroll as setSelectionTo.
		newval = newRange.getTop() + offset;
		context.getActiveSheetView().setTopRow(newval);
	}

	public void movePageUp() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		// Jumps to the helper's first cell, scrolls its range into view and makes it active.
		CellPosition newCell = selectionHelper.getFirstCell();
		context.getActiveSheetView().ensureRangeVisible(doc.getCellRange(newCell.getRow(), newCell.getCol()));
		CVChangeActiveCellAction.instance.invokeAt(selection, newCell.getRow(), newCell.getCol(), false);
	}

	public void movePageDown() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		// Goes to row 0, column 0 only when that cell is not empty; otherwise nothing happens.
		if (!doc.getCell(0, 0).isEmpty()) {
			context.getActiveSheetView().ensureRangeVisible(doc.getCellRange(0, 0));
			CVChangeActiveCellAction.instance.invokeAt(selection, 0, 0, false);
		}
	}

	public void moveToHorHome() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		int r = doc.getActiveRow();
		int c = doc.getActiveCol();
		CellPosition bottomright = selectionHelper.getLastCell();
		// Active row and column come from the document, not the selection, and that cell is
		// activated again only when it lies at least two rows above and two columns left of the
		// helper's last cell. Example: last cell (100, 10) with active (98, 5) passes; active (99,
		// 5) does nothing.
		if (!((r >= bottomright.getRow() - 1) || (c >= bottomright.getCol() - 1))) {
			CVChangeActiveCellAction.instance.invokeAt(selection, r, c, false);
			SheetView sv = context.getActiveSheetView();
			// Scrolling uses the selection's current range as it stands after the action.
			sv.getHostView().scrollToPosition(sv, selection.getCurrentRange());
		}
	}

	public void moveToHorVerHome() {
		RangeSelection selection = getSheetState();
		SheetView sv = context.getActiveSheetView();
		int r = selection.getRow();
		int c = selection.getCol();
		// The column is kept and only the row is replaced, using flags (true, false);
		// moveToLastRowCol keeps the row and replaces the column with flags (false, false).
		r = selectionHelper.findEdgeIndex(true, false, r, c);
		CVChangeActiveCellAction.instance.invokeAt(selection, r, c, false);
		sv.getHostView().scrollToPosition(sv, selection.getCurrentRange());
	}

	public void moveToLastRowCol() {
		RangeSelection selection = getSheetState();
		SheetView sv = context.getActiveSheetView();
		int r = selection.getRow();
		int c = selection.getCol();
		c = selectionHelper.findEdgeIndex(false, false, r, c);
		CVChangeActiveCellAction.instance.invokeAt(selection, r, c, false);
		sv.getHostView().scrollToPosition(sv, selection.getCurrentRange());
	}

	// -------------------------------------------------------------------
	/**
	 * Moves the active row to the edge of the block of cells and scrolls to it.
	 *
	 */
	public void moveUpChunk() {
		RangeSelection selection = getSheetState();
		int curCol = selection.getCol(); // current_column
		int curRow = selection.getRow(); // current_row

		SheetView sv = context.getActiveSheetView();
		// Row search with flags (true, true); moveLeftChunk makes the matching column search with
		// (false, true).
		int r = selectionHelper.findEdgeIndex(true, true, curRow, curCol);
		CVChangeActiveCellAction.instance.invokeAt(selection, r, curCol, false);
		sv.getHostView().scrollToPosition(sv, selection.getCurrentRange());
	}

	/**
	 * Moves the active column to the edge of the block of cells and scrolls to it.
	 *
	 */
	public void moveLeftChunk() {
		RangeSelection selection = getSheetState();
		SheetView sv = context.getActiveSheetView();
		int r = selection.getRow();
		int c = selection.getCol();
		c = selectionHelper.findEdgeIndex(false, true, r, c);
		CVChangeActiveCellAction.instance.invokeAt(selection, r, c, false);
		sv.getHostView().scrollToPosition(sv, selection.getCurrentRange());
	}

	/**
	 * Moves the top or bottom edge of the selection to the previous visible row.
	 *
	 */
	public void moveDownChunk() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		int r = selection.getRow();
		int c = selection.getCol();
		// The active row is raised to the top of its merge area, so a merged active cell still
		// matches the range top. When the range top differs from it, the top edge is the far edge
		// and moves; otherwise the bottom edge moves.
		int ar = mergedEdgeIndex(r, c, true, false);
		CellRange current = (CellRange) selection.getCurrentRange().clone();
		boolean rowWise = current.getTop() != ar;
		int oldval = rowWise ? current.getTop() : current.getBottom();
		int newval = findPreviousEdge(oldval, c, doc);
		if (rowWise) {
			current.setTop(newval);
		}
		else {
			current.setBottom(newval);
		}

		// When the edited range would intersect content, the method returns with no change and no
		// scroll.
		if (selectionHelper.intersectsContent(current)) {
			return;
		}

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, current);
		// The view scrolls to the anchor cell, not to the edge that moved.
		context.getActiveSheetView().ensureRangeVisible(doc.getCellRange(selection.getAnchorRow(), selection.getAnchorCol()));
	}

	private static int findPreviousEdge(int curRow, int curCol, DocumentContext doc) {

		// A merge area restarts the search from its top, so the step skips the whole merged
		// block.
		CellRange area = doc.getMergeLookup().findMergeArea(curRow, curCol);
		if (area != null) {
			curRow = area.getTop(); // topmost
		}
		// Pre-decrement skips the start row, and row 0 is returned without a hidden check.
		// Example: start 5 with rows 3–4 hidden returns 2; start 1 returns 0.
		while (--curRow > 0) {
			if (!doc.isRowHidden(curRow)) {
				return curRow;
			}
		}
		return 0;
	}

	/**
	 * Moves the left or right edge of the selection to the previous visible column.
	 *
	 */
	public void moveRightChunk() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		int r = selection.getRow();
		// Column version of moveDownChunk: the active column is moved to the left of its merge
		// area, and the left edge moves when it differs from that column, otherwise the right edge
		// moves.
		int ar = mergedEdgeIndex(r, selection.getCol(), false, false);
		CellRange current = (CellRange) selection.getCurrentRange().clone();
		boolean rowWise = current.getLeft() != ar;
		int oldval = rowWise ? current.getLeft() : current.getRight();
		// findPreviousRow steps through columns here: row r, starting column oldval.
		int newval = findPreviousRow(r , oldval, doc);
		if (rowWise) {
			current.setLeft(newval);
		}
		else {
			current.setRight(newval);
		}

		if (selectionHelper.intersectsContent(current)) {
			return;
		}

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, current);
		context.getActiveSheetView().ensureRangeVisible(doc.getCellRange(selection.getAnchorRow(), selection.getAnchorCol()));
	}

	private static int findPreviousRow(int curRow, int curCol, DocumentContext doc) {

		CellRange area = doc.getMergeLookup().findMergeArea(curRow, curCol);
		// Starts from the left column of any merge area; a merge beginning at column 0 fails the
		// guard and keeps the start column. Example: column 4 in a merge over columns 2–4 starts
		// at 2 and tests column 1 first, returning 0 if that column is hidden.
		if ((area != null) && (area.getLeft() - 1 >= 0)) {
			curCol = area.getLeft(); // leftmost
		}
		while (--curCol > 0) {
			if (!doc.isColumnHidden(curCol))
				return curCol;
		}
		return 0;
	}

	/**
	 * Moves the bottom or top edge of the selection to the next visible row.
	 *
	 */
	public void spreadUp() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		int r = selection.getRow();
		int c = selection.getCol();
		// The active row is moved to the bottom of its merge area; when the range bottom differs
		// from it the bottom edge moves down, otherwise the top edge does.
		int ar = mergedEdgeIndex(r, c, true, true);
		CellRange current = selection.getCurrentRange();
		CellRange newRange = (CellRange) current.clone();
		boolean rowWise = current.getBottom() != ar;
		int oldval = rowWise ? newRange.getBottom() : newRange.getTop();
		// findNextColumn steps through rows here, starting at oldval.
		int newval = findNextColumn(oldval, c, doc);
		if (rowWise) {
			newRange.setBottom(newval);
		}
		else {
			newRange.setTop(newval);
		}

		if (selectionHelper.intersectsContent(newRange)) {
			return;
		}

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);

		// scroll down one row when the new row is below the visible area.
		SheetView sv = context.getActiveSheetView();
		int oldTopLeftRow = sv.getVisibleRange().getTop();
		// Measures the rows from the top visible row through newval + 1 against the view height,
		// and when they are taller scrolls by exactly one row.
		if (sv.getSheet().getRowsHeight(oldTopLeftRow, newval + 1) > sv.getHeight()) {
			sv.setTopRow(oldTopLeftRow + 1);
		}
	}

	private static int findNextColumn(int curRow, int curCol, DocumentContext doc) {
		CellRange area = doc.getMergeLookup().findMergeArea(curRow, curCol);
		// Starts from the bottom of any merge area, but only when that area begins below row 0.
		// Example: row 10 in a merge over rows 8–12 tests row 13 first.
		if ((area != null) && (area.getTop() - 1 >= 0)) {
			curRow = area.getBottom(); // most bottom
		}
		// Returns the first visible row below the start, or 65535 without a hidden check once the
		// search runs out.
		while (++curRow < 65535) {
			if (!doc.isRowHidden(curRow)) {
				return curRow;
			}
		}
		return 65535;
	}

	/**
	 * Moves the right or left edge of the selection to the next visible column.
	 *
	 */
	public void spreadLeft() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		int r = selection.getRow();
		// Column version of spreadUp: the active column is moved to the right of its merge area,
		// and the right edge moves when it differs, otherwise the left edge does.
		int ar = mergedEdgeIndex(r, selection.getCol(), false, true);
		CellRange current = (CellRange) selection.getCurrentRange().clone();
		boolean rowWise = current.getRight() != ar;
		int oldval = rowWise ? current.getRight() : current.getLeft();
		int newval = findNextRow(r , oldval, doc);
		if (rowWise) {
			current.setRight(newval);
		}
		else {
			current.setLeft(newval);
		}

		if (selectionHelper.intersectsContent(current)) {
			return;
		}

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, current);

		// scroll right one column when the new column is beyond the visible area.
		SheetView sv = context.getActiveSheetView();
		int oldTopLeftCol = sv.getVisibleRange().getLeft();
		// Same one-step scroll as spreadUp, measured in column widths against the view width.
		if (sv.getSheet().getColsWidth(oldTopLeftCol, newval + 1) > sv.getWidth()) {
			sv.setLeftColumn(oldTopLeftCol + 1);
		}
	}

	private static int findNextRow(int curRow, int curCol, DocumentContext doc) {
		CellRange area = doc.getMergeLookup().findMergeArea(curRow, curCol);
		// Starts from the right column of any merge area, then returns the first visible column to
		// the right, or 255 once the search runs out.
		if ((area != null) && (area.getRight() - 1 >= 0)) {
			curCol = area.getRight(); // rightmost
		}
		while (++curCol < 255) {
			if (!doc.isColumnHidden(curCol)) {
				return curCol;
			}
		}
		return 255;
	}

	/**
	 * Moves a column edge of the selection to the first column.
	 *
	 */
	public void spreadDown() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		int c = selection.getCol();
		CellRange current = selection.getCurrentRange();
		CellRange newRange = (CellRange) current.clone();

		// Proceeds only when the helper reports the range's left column clear across rows top to
		// bottom.
		if (!selectionHelper.isClearAbove(current.getLeft(), current.getTop(), current.getBottom())) {
			return;
		}

		// When the active column is not the left edge, the left edge becomes 0; otherwise the
		// right edge does. Example: columns 3–6 with active column 6 become 0–6, and with active
		// column 3 the right edge is set to 0.
		boolean rowWise = current.getLeft() != c;

		// move the column edge to the first column
		int oldval = 0;
		if (rowWise) {
			newRange.setLeft(oldval);
		}
		else {
			newRange.setRight(oldval);
		}

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);
		context.getActiveSheetView().ensureRangeVisible(newRange);
	}

	/**
	 * Moves the top left corner of the selection to the first cell.
	 *
	 */
	public void spreadRight() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		CellRange current = selection.getCurrentRange();
		CellRange newRange = (CellRange) current.clone();
		// Guarded by isClearLeft on the bottom row and right column. Example: rows 5–9 and columns
		// 2–4 become rows 0–9 and columns 0–4.
		if (!selectionHelper.isClearLeft(current.getBottom(), current.getRight())) {
			return;
		}

		// first row and first column
		int oldval = 0;
		newRange.setTop(oldval);
		newRange.setLeft(oldval);

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);
		context.getActiveSheetView().ensureRangeVisible(newRange);
	}

	/**
	 * Moves the bottom right corner of the selection to the active cell of the sheet.
	 *
	 */
	public void spreadPageUp() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		CellRange current = selection.getCurrentRange();
		CellRange newRange = (CellRange) current.clone();
		if (!selectionHelper.isClearRight(current.getTop(), current.getLeft())) {
			return;
		}

		// The new bottom-right corner is the document's active cell, not the selection's, and is
		// applied only after isClearRight passes for the top row and left column.
		int r = doc.getActiveRow();
		int c = doc.getActiveCol();
		newRange.setBottom(r);
		newRange.setRight(c);

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);
		context.getActiveSheetView().ensureRangeVisible(newRange);
	}

	/**
	 * Moves a row edge of the selection to the edge of the block of cells.
	 *
	 */
	public void spreadPageDown() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		CellRange current = selection.getCurrentRange();
		CellRange newRange = (CellRange) current.clone();

		int r = selection.getRow();
		int c = selection.getCol();

		boolean rowWise = false;
		int oldval = current.getBottom();
		// The top edge moves when the active row is the bottom or the range is a single row;
		// otherwise the bottom edge does. Either way findEdgeOfArea(true, false) searches from
		// that edge in the active column and is given the current range.
		if (newRange.getBottom() == r || newRange.isSingleRow()) {
			rowWise = true;
			oldval = current.getTop(); // top
		}
		int newval = selectionHelper.findEdgeOfArea(true, false, oldval, c, current);
		if (rowWise) {
			newRange.setTop(newval);
		}
		else {
			newRange.setBottom(newval);
		}
		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);
		context.getActiveSheetView().ensureRangeVisible(newRange);
	}

	/**
	 * Moves a column edge of the selection to the edge of the block of cells.
	 *
	 */
	public void spreadToHorHome() {
		DocumentContext doc = context.getActiveSheet();

		RangeSelection selection = getSheetState();
		CellRange current = selection.getCurrentRange();
		CellRange newRange = (CellRange) current.clone();

		int r = selection.getRow();
		int c = selection.getCol();
		boolean rowWise = false;
		int oldval = current.getRight();
		// Column version of spreadPageDown: the left edge moves when the active column is the
		// right edge or the range is a full column; otherwise the right edge moves, found with
		// findEdgeOfArea(false, false) in the active row.
		if (newRange.getRight() == c || newRange.isFullColumn()) {
			rowWise = true;
			oldval = current.getLeft(); // left
		}
		int newval = selectionHelper.findEdgeOfArea(false, false, r, oldval, current);
		if (rowWise) {
			newRange.setLeft(newval);
		}
		else {
			newRange.setRight(newval);
		}
		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);
		context.getActiveSheetView().ensureRangeVisible(newRange);
	}

	/**
	 * Moves a row edge of the selection to the edge of the block of cells.
	 *
	 */
	public void spreadToHorVerHome() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		SheetView sv = context.getActiveSheetView();
		CellRange current = selection.getCurrentRange();
		CellRange newRange = (CellRange) current.clone();

		int r = selection.getRow();
		int c = selection.getCol();
		int ar = mergedEdgeIndex(r, c, true, false);
		boolean rowWise = false;
		int oldval = current.getTop();
		// Compares against the merge-adjusted top row of the active cell, so a merged active
		// cell still counts as anchored at the top.
		if (newRange.getTop() == ar || newRange.isSingleRow()) {
			rowWise = true;
			oldval = current.getBottom(); // bottom
		}
		// Searches with findEdgeOfArea(true, true) from the chosen edge in the active column.
		int newval = selectionHelper.findEdgeOfArea(true, true, oldval, c, current);
		if (rowWise) {
			newRange.setBottom(newval);
		}
		else {
			newRange.setTop(newval);
		}

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);
		// Scrolls to the selection's range after the action is applied, not to newRange.
		sv.ensureRangeVisible(selection.getCurrentRange());
	}

	/**
	 * Moves a column edge of the selection to the edge of the block of cells.
	 *
	 */
	public void spreadToLastRowCol() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		CellRange current = selection.getCurrentRange();
		CellRange newRange = (CellRange) current.clone();

		int r = selection.getRow();
		int ar = mergedEdgeIndex(r, selection.getCol(), false, false);
		boolean rowWise = false;
		int oldval = current.getLeft();
		// The left edge is compared with the active column moved to the left of its merge area;
		// when they match, or the range is a full column, the right edge moves, otherwise the left
		// edge does.
		if (newRange.getLeft() == ar || newRange.isFullColumn()) {
			rowWise = true;
			oldval = current.getRight(); // right
		}
		int newval = selectionHelper.findEdgeOfArea(false, true, r, oldval, current);
		if (rowWise) {
			newRange.setRight(newval);
		}
		else {
			newRange.setLeft(newval);
		}

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);
		context.getActiveSheetView().ensureRangeVisible(newRange);
	}

	/**
	 * Selects the merge area of the active cell, or else the whole sheet.
	 *
	 */
	public void spreadUpChunk() {
		DocumentContext doc = context.getActiveSheet();
		RangeSelection selection = getSheetState();
		CellRange current = selection.getCurrentRange();

		CellRange newRange = null;
		// Only a selection holding one range tries the merge area of the active cell.
		if (selection.getCount() == 1) {
			// a single range selects the merge area of the active cell
			newRange = selectionHelper.getMergeArea(selection.getRow(), selection.getCol());
		}
		// With no merge area, or when the merge area is already the range, the whole sheet is
		// chosen (rows 0–65535, columns 0–255). So, when no content is hit, repeated calls switch
		// between the merge area and the whole sheet.
		if (newRange == null || newRange.equals(current)) {
			newRange = new CellRange(0, 0, 65535, 255);
		}
		// On a content hit, the current range is applied again unchanged.
		if (newRange != null && selectionHelper.intersectsContent(newRange)) {
			// keep the current range when the new one intersects content
			newRange = current;
		}

		CVModifyActiveRangeAction.INSTANCE.invoke3(doc, selection, newRange);
	}

	public void spreadLeftChunk() {
		// Delegates to a plain move, so the active cell moves and the range is not extended;
		// spreadRightChunk, spreadDownChunk and selectAll delegate in the same way.
		moveRight();
	}

	public void spreadRightChunk() {
		moveDown();
	}

	public void spreadDownChunk() {
		moveLeft();
	}

	public void selectAll() {
		moveUp();
	}

	// ----------------------------------------------------
	private void moveWithinRange(DocumentContext doc, RangeSelection selection, boolean vertical, boolean reverse_order) {
		// Steps the active cell one cell through the selected range. With vertical true it steps
		// along columns and wraps to the next row, with vertical false it steps along rows;
		// reverse_order true steps toward higher indices. Example: vertical and reverse, range
		// rows 0–1 and columns 0–3, active (0,3) wraps to (1,0), and from (1,3) it moves to the
		// adjacent range's top-left cell.
		int r = selection.getRow();
		int c = selection.getCol();

		int cur_col = selection.getCol(); // current_column
		int cur_row = selection.getRow(); // current_row

		CellRange selectedRange = selection.getRanges()[selection.getIndex()];
		CellRange focused = doc.getCellRange(r, c);

		// Measured from the focused cell's merge area, so a step passes the whole merged block.
		int eoc = findNextBoundary(focused, selectedRange, vertical, reverse_order);
		int coc = vertical ? cur_row : cur_col;
		if (eoc >= 0) { // next cell is still inside the range
			r = vertical ? coc : eoc;
			c = vertical ? eoc : coc;
		}
		else { // reached the edge of the range, wrap to the next line
			coc = findNextBoundary(focused, selectedRange, !vertical, reverse_order);
			// The wrap restarts at the range edge opposite the direction of travel.
			eoc = edgeIndex(selectedRange, vertical, !reverse_order);
			if (coc >= 0) {
				r = vertical ? coc : eoc;
				c = vertical ? eoc : coc;
			}
			else { // reached the end of the range, go to the adjacent range
				selection.setIndex(adjacentIndex(selection, reverse_order));

				// In this branch, with vertical true, r holds the column and c the row, so the
				// swaps below hand the cell over as (row, column).
				r = edgeIndex(selection.getCurrentRange(), vertical, !reverse_order);
				c = edgeIndex(selection.getCurrentRange(), !vertical, !reverse_order);
				selection.setActiveCell(vertical ? c : r, vertical ? r : c);

				int row = vertical ? c : r;
				int col = vertical ? r : c;
				CVChangeActiveCellAction.instance.invokeAt(selection, row, col, true);

				doc.syncSelection(selection);
				return;
			}
		}

		CVChangeActiveCellAction.instance.invokeAt(selection, r, c, true);

		r = selection.getRow();
		c = selection.getCol();
		focused = doc.getCellRange(r, c);
		// Landing on a merged cell other than its top-left cell steps again, so the walk only
		// stops on the top-left cell of a merge area or on an unmerged cell.
		if (focused.getTop() == r && focused.getLeft() == c) {
			/*
			 * if focused cell is not merged at all, we can finish moving the focus.
			 */
			doc.syncSelection(selection);
			return;
		}

		moveWithinRange(doc, selection, vertical, reverse_order);
	}

	private static int adjacentIndex(RangeSelection selection, boolean reverse_order) {
		int num = selection.getCount();
		int idx = selection.getIndex();
		// reverse_order moves to the next index and otherwise to the previous one, wrapping at
		// both ends. Example: with 3 ranges, index 2 reversed gives 0, and index 0 not reversed
		// gives 2.
		int dir = reverse_order ? +1 : -1;
		int next = idx + dir;
		if (next < 0) next = num - 1;
		else if (next >= num) next = 0;
		return next;
	}

	private static int findNextBoundary(CellRange focused, CellRange range, boolean vertical, boolean reverse_order) {
		// Returns -1 when the focused area already reaches the range edge in that direction;
		// otherwise the index one past the focused area's edge.
		if (isBeyondEdge(focused, range, vertical, reverse_order)) return -1;
		return offsetIndex(edgeIndex(focused, vertical, reverse_order), reverse_order);
	}

	private static int offsetIndex(int idx, boolean reverse_order) {
		int dir = reverse_order ? +1 : -1;
		int off = idx + dir;
		return off;
	}

	private static int edgeIndex(CellRange range, boolean vertical, boolean reverse_order) {
		// vertical selects column edges (right or left) and otherwise row edges (bottom or top);
		// reverse_order picks the higher one.
		if (reverse_order) {
			return vertical ? range.getRight() : range.getBottom();
		}
		else {
			return vertical ? range.getLeft() : range.getTop();
		}
	}

	private static boolean isBeyondEdge(CellRange focused, CellRange range, boolean vertical, boolean reverse_order) {
		int ec = edgeIndex(range, vertical, reverse_order);
		int ef = edgeIndex(focused, vertical, reverse_order);
		// The comparison is inclusive, so a focused area sitting exactly on the range edge counts
		// as beyond it.
		return reverse_order ? ef >= ec : ef <= ec;
	}
}
