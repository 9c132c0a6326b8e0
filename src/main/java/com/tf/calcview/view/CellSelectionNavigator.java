/*
 * Implements keyboard-style navigation on the active sheet of a BookView: moving the active cell,
 * paging, jumping to edges found by the SheetView, growing or shrinking the active range, and
 * stepping the active cell inside a multi-range selection. Most operations read the sheet view's
 * RangeSelection, adjust the start point with neighborIndex so a merged block is treated as one
 * cell, then find the next visible row or column with the findPrev/findNext helpers. The result
 * goes to CVChangeActiveCellAction (moves) or CVModifyActiveRangeAction (range edits) on a clone
 * of the active range, and the view is scrolled afterwards. Only spreadsheetView and the lazily
 * built mergedRangeIndex are kept between calls, and the SelectionManipulation methods at the end
 * each forward to one public operation.
 */
package com.tf.calcview.view;

import com.tf.calcview.action.CVChangeActiveCellAction;
import com.tf.calcview.action.CVModifyActiveRangeAction;
import com.tf.ccdoc.SelectionHandler;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

/**
 * 셀 이동과 셀레션을 조작하는 기능들을 정의한다.
 * 
 * 
 */
public class CellSelectionNavigator implements SelectionManipulation, SelectionHandler {
    /** 전체 시트를 범위로 나타내는 static 변수. */
    public static final CellRange WHOLE_SHEET_RANGE = new CellRange(0, 0, 65535, 255);
    /**
     * Set once by the constructor; every operation reaches the active sheet, its SheetView and the
     * book window through it.
     */
    protected BookView spreadsheetView;
    /**
     * Stays null until selectRegion first runs; that method then creates it once and re-points it
     * at the active sheet on every call.
     */
    protected CellRangeFinder mergedRangeIndex;

    /**
     * <code>CellSelectionNavigator</code> 객체를 초기화한다.
     *  
     * @param panel <code>BookView</code> 객체
     */
    public CellSelectionNavigator(BookView panel) {
        super();
        this.spreadsheetView = panel;
    }

    /**
     * 좌표를 기준으로 가장 가까운 합쳐진 셀의 경계를 가져온다.
     * 
     * @param row 현재 row좌표
     * @param col 현재 col좌표
     * @param forward row좌표를 구하면 true
     * @param rowDirection 끝 경계를 구하면 true
     * @return 합쳐진 셀이 있으면 병합된 영역의 경계, 없으면 현재 좌표를 리턴
     */
    private int neighborIndex(int row, int col, boolean forward, boolean rowDirection) {
        int result = -1;
        DocumentContext doc = spreadsheetView.getActiveSheet();

        // For a merged cell, an edge of the whole merged area is returned so the caller starts
        // past the block. Example: the active cell (5,2) lies in a merge spanning rows 4-7; with
        // forward=true and rowDirection=true the result is 7, and with rowDirection=false it is 4.
        if (doc.getCell(row, col).isMerged()) { // 합쳐진 셀이 있을때.
            CellRange mergedRange = doc.getCellRange(row, col);

            if (forward) {
                result = rowDirection ? mergedRange.getRow2() : mergedRange.getRow1();
            } else {
                result = rowDirection ? mergedRange.getCol2() : mergedRange.getCol1();
            }
        } else {
            // An unmerged cell needs no adjustment: the row is returned when forward is true,
            // otherwise the column.
            result = forward ? row : col;
        }

        return result;
    }
    
    /**
     * 활성화된 selection을 가져온다.
     * 
     * @return 활성화된 selection
     */
    protected RangeSelection activeSelection() {
        // This is the sheet view's selection; the in-selection moves near the end use
        // doc.getSelection() instead.
        RangeSelection activeSelection = spreadsheetView.getActiveSheetView().getSelection();
        return activeSelection;
    }

    /** {@inheritDoc} */
    public void moveUp() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        
        // Starting from the top row of a merged block makes the upward step leave the whole block
        // rather than land inside it.
        row = neighborIndex(row, col, true, false); // current active position
        // Yields the nearest row above that is not hidden, or 0 when none is found.
        row = findPrevFreeCol(row, col, doc);
        
        // The target cell, widened to its merged range, is scrolled into view before the active
        // cell moves; the final false argument differs from the in-selection moves, which pass
        // true.
        spreadsheetView.getActiveSheetView().ensureRangeVisible(doc.getCellRange(row, col));

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, col, false);
    }
    
    /** {@inheritDoc} */
    public void moveLeft() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        
        // Starting from the left column of a merged block makes the step leave the whole block;
        // findPrevFreeRow then returns the nearest visible column to the left, or 0.
        col = neighborIndex(row, col, false, false); // current active position
        col = findPrevFreeRow(row, col, doc);
        
        spreadsheetView.getActiveSheetView().ensureRangeVisible(doc.getCellRange(row, col));

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, col, false);
    }
    
    /** {@inheritDoc} */
    public void moveDown() { 
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();

        // The bottom row of a merged block is the start point, so the step lands on the first row
        // below the block.
        row = neighborIndex(row, col, true, true); // current active position

        // Next row below that is not hidden; 65535, the last row index also used by
        // WHOLE_SHEET_RANGE, is returned when none is found.
        row = findNextFreeCol(row, col, doc);
        
        SheetView sv = spreadsheetView.getActiveSheetView();

        // Scrolling is adjusted only when sv.canScroll(false) is true; otherwise the active cell
        // moves without touching the view.
        if (sv.canScroll(false)) {
            CellRange activeCell = sv.getVisibleRange();

            // A target outside the visible range is simply scrolled into view; the branch below
            // handles a target that is listed as visible but may sit at the partly shown bottom
            // edge.
            if (!activeCell.contains(row, col)) {
                spreadsheetView.getActiveSheetView().ensureRangeVisible(doc.getCellRange(row, col));
            } else {
                // Despite its name this holds the top visible row index, the base of the height
                // measurements below.
                int activeHeight = sv.getVisibleRange().getRow1();

                // nextRow is the row after the target, clamped to 65535, so the height measured
                // includes the target row itself.
                int nextRow = row != 65535 ? row + 1 : 65535;

                int p_height = sv.getSheet().getRowsHeight(activeHeight, nextRow);

                // The search gap starts at 1, or far enough down that the scan begins 200 rows
                // above nextRow. Example: top row 100 and nextRow 450 give a span of 350, so
                // cR_gap starts at 150 and the scan begins at row 250.
                int cR_gap = 1;
                if ((nextRow - activeHeight) > 200) {
                    cR_gap = (nextRow - activeHeight) - 200;
                }

                int dh = sv.getHeight();
                // Only when the rows from the top through nextRow are taller than the view is the
                // view scrolled; the loop grows the gap until the remaining rows fit, and that row
                // becomes the new top.
                if(p_height > dh) {
                    while(sv.getSheet().getRowsHeight(activeHeight + cR_gap, nextRow) >= dh) {
                        cR_gap++;
                    }
                    sv.setTopRow(activeHeight + cR_gap);
                }
            }
        }

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, col, false);
    }

    /** {@inheritDoc} */
    public void moveRight() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        
        // Begins at the right column of a merged block so the move leaves it entirely.
        col = neighborIndex(row, col, false, true); // current active position
        
        int available = -1;
        
        // Steps right until a column that is not hidden is found; if every column up to 255 is
        // hidden, col stops at 255.
        while (col < 255 && available == -1) {
            col++;
            if (!doc.isColumnHidden(col)) {
                available = 0;
            }
        }
        
        SheetView sv = spreadsheetView.getActiveSheetView();
        // Holds whether sv.canScroll(true) allows scrolling, not whether a scroll happened.
        boolean didScroll = sv.canScroll(true);

        if (didScroll) {
            CellRange activeCell = sv.getVisibleRange();
            // Shifts the left column one step at a time until the last visible column lies
            // strictly right of the target, or reaches 255. Example: visible columns 0-9 and
            // target 10 shift the view to 1-10 and then to 2-11, where the loop stops.
            while (activeCell.getCol2() <= col && activeCell.getCol2() < 255) {
                sv.setLeftColumn(activeCell.getCol1() + 1);
                activeCell = sv.getVisibleRange();
            }
        }

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, col, false);
    }
    
    /** {@inheritDoc} */
    public void pageUp(CellRange pageRange) {
        RangeSelection sel = activeSelection();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        
        // Top row of a merged block is the base for the upward page step.
        int activeRow = neighborIndex(row, col, true, false);
        // The page height is Row2 - Row1, one less than the number of rows in pageRange, and the
        // view scrolls up by that amount, clamped at row 0.
        int heightInCells = pageRange.getRow2() - pageRange.getRow1();
        
        SheetView sv = spreadsheetView.getActiveSheetView();
        sv.setTopRow(Math.max(pageRange.getRow1() - heightInCells, 0));
        
        int newPageRowIdx;
        // Example with page rows 40-60 (height 20) and active row 45: the view tops at 20 and the
        // active row becomes 25. If the step would go below 0, the active row stays put when the
        // page is already at row 0; otherwise it becomes the old top row.
        if ((activeRow - heightInCells) < 0) {
            if (pageRange.getRow1() == 0) {
                newPageRowIdx = activeRow;
            } else {
                newPageRowIdx = pageRange.getRow1();
            }
        } else{
            newPageRowIdx = Math.max(activeRow - heightInCells, 0);
        }

        // The active cell moves only when the book window's input mode is 0; otherwise only the
        // view scrolls.
        if (spreadsheetView.getBookWindow().getInputMode() == 0) {
            CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
            action.invokeAt(sel, newPageRowIdx, col, false);
        }
    }

    /** {@inheritDoc} */
    public void pageDown(CellRange pageRange) {
        RangeSelection sel = activeSelection();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        
        // Bottom row of a merged block is the base for the downward page step.
        int activeRow = neighborIndex(row, col, true, true);
        int heightInCells = pageRange.getRow2() - pageRange.getRow1();
        
        // When the next page would start past row 65535, nothing happens: no scroll and no move.
        if (pageRange.getRow1() + heightInCells > 65535) {
            return;
        }
        
        SheetView sv = spreadsheetView.getActiveSheetView();
        sv.setTopRow(pageRange.getRow1() + heightInCells);
        
        if (spreadsheetView.getBookWindow().getInputMode() == 0) {
            CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
            // The active row advances by the page height, clamped to 65535. Example: page 40-60
            // and active row 45 give top row 60 and active row 65.
            action.invokeAt(sel, Math.min(activeRow + heightInCells, 65535), col, false);
        }
    }
    
    /** {@inheritDoc} */
    public void moveToRowStart() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        
        int row = sel.getActiveRow();

        // Column 0 of the same row is scrolled into view before the move, using its merged range
        // if any.
        spreadsheetView.getActiveSheetView().ensureRangeVisible(doc.getCellRange(row, 0));

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, 0, false);
    }

    /** {@inheritDoc} */
    public void moveToFirstCell() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        // Scrolls to cell (0,0), widened to its merged range, before moving there.
        spreadsheetView.getActiveSheetView().ensureRangeVisible(doc.getCellRange(0, 0));

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, 0, 0, false);
    }

    /** {@inheritDoc} */
    public void moveToLastCell() { 
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        
        // The target is the document's last row and last column as reported by DocumentContext.
        int row = doc.getLastRow();
        int col = doc.getLastColumn();

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, col, false);
        
        SheetView sv = spreadsheetView.getActiveSheetView();
        // Scrolling happens after invokeAt, and the scroll target is read from sel at that point.
        sv.getHostView().scrollToPosition(sv, sel.getActiveRange());
    }

    /** {@inheritDoc} */
    public void jumpUp() {
        RangeSelection sel = activeSelection();
        SheetView sv = spreadsheetView.getActiveSheetView();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        
        // Top row of a merged block is the start; the row returned by sv.findBottomEdge for it and
        // the current column becomes the target.
        int activeRow = neighborIndex(row, col, true, false);
        activeRow = sv.findBottomEdge(activeRow, col);

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, activeRow, col, false);
        
        sv.getHostView().scrollToPosition(sv, sel.getActiveRange());
    }

    /** {@inheritDoc} */
    public void jumpLeft() {
        RangeSelection sel = activeSelection();
        SheetView sv = spreadsheetView.getActiveSheetView();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        
        // Left column of a merged block is the start; sv.findTopEdge with the current row returns
        // the target column.
        int activeCol = neighborIndex(row, col, false, false);
        activeCol = sv.findTopEdge(row, activeCol);

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, activeCol, false);
        
        sv.getHostView().scrollToPosition(sv, sel.getActiveRange());
    }

    /** {@inheritDoc} */
    public void jumpDown() {
        RangeSelection sel = activeSelection();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        int activeRow = neighborIndex(row, col, true, true); // current active position

        SheetView sv = spreadsheetView.getActiveSheetView();
        // Starting from the bottom of a merged block, sv.findNextEdgeForward returns the target
        // row in the same column.
        activeRow = sv.findNextEdgeForward(activeRow, col);

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, activeRow, col, false);
        
        sv.getHostView().scrollToPosition(sv, sel.getActiveRange());
    }

    /** {@inheritDoc} */
    public void jumpRight() {
        RangeSelection sel = activeSelection();
        SheetView sv = spreadsheetView.getActiveSheetView();
        
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        
        int activeCol = neighborIndex(row, col, false, true);
        // Starting from the right column of a merged block, sv.findRightEdge returns the target
        // column in the same row.
        activeCol = sv.findRightEdge(row, activeCol);

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, activeCol, false);
        
        sv.getHostView().scrollToPosition(sv, sel.getActiveRange());
    }
    
    /** {@inheritDoc} */
    public void extendUp() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        int row = sel.getActiveRow();     
        int col = sel.getActiveColumn();

        row = neighborIndex(row, col, true, false);

        // A clone is edited and passed to the action, so sel's own range object is not changed
        // here.
        CellRange cR = (CellRange) sel.getActiveRange().clone();
        // If the top row differs from the (merged-top) active row, the active cell is below the
        // top and the top grows upward; otherwise the bottom shrinks upward. Example: rows 3-8
        // with active row 8 give rows 2-8; with active row 3 they give rows 3-7.
        boolean modifyingUpperBoundary = cR.getRow1() != row;
        int startColIdx = modifyingUpperBoundary ? cR.getRow1() : cR.getRow2();

        int newColIdx = findPrevFreeCol(startColIdx, col, doc);

        if (modifyingUpperBoundary) {
            cR.setRow1(newColIdx);
        } else {
            cR.setRow2(newColIdx);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);

        // The lead cell is read after the action runs and scrolled into view.
        spreadsheetView.getActiveSheetView().ensureRangeVisible(doc.getCellRange(sel.getLeadRow(), sel.getLeadColumn()));
    }

    /** {@inheritDoc} */
    public void extendLeft() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        int row = sel.getActiveRow();     
        int col = sel.getActiveColumn();

        col = neighborIndex(row, col, false, false);

        CellRange cR = (CellRange) sel.getActiveRange().clone();
        // Same rule as extendUp with columns: the left edge grows when the active column differs
        // from Col1, otherwise the right edge shrinks.
        boolean modifyingLowerBoundary = cR.getCol1() != col;
        int startRowIdx = modifyingLowerBoundary ? cR.getCol1() : cR.getCol2();
        // row is reused here to hold the new column index, the nearest visible column left of the
        // chosen edge.
        row = findPrevFreeRow(row, startRowIdx, doc);

        if (modifyingLowerBoundary) {
            cR.setCol1(row);
        } else {
            cR.setCol2(row);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);

        spreadsheetView.getActiveSheetView().ensureRangeVisible(doc.getCellRange(sel.getLeadRow(), sel.getLeadColumn()));
    }

    /** {@inheritDoc} */
    public void extendDown() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        int row = sel.getActiveRow();     
        int col = sel.getActiveColumn();

        row = neighborIndex(row, col, true, true);

        CellRange sR = sel.getActiveRange();
        CellRange cR = (CellRange) sR.clone();
        // If the bottom differs from the (merged-bottom) active row, the bottom grows downward;
        // otherwise the top shrinks downward. Example: rows 3-8 with active row 3 give rows 3-9;
        // with active row 8 they give rows 4-8.
        boolean modifyingLowerBoundary = sR.getRow2() != row;
        int startRowIdx = modifyingLowerBoundary ? cR.getRow2() : cR.getRow1();
        row = findNextFreeCol(startRowIdx, col, doc);

        if (modifyingLowerBoundary) {
            cR.setRow2(row);
        } else {
            cR.setRow1(row);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);
        
        SheetView sv = spreadsheetView.getActiveSheetView();
        int currentScrollRow = sv.getVisibleRange().getRow1();
        // The first row below the visible range; if a merged region at that row covers this
        // column, the row after the region's bottom is used instead.
        int currentMaxVisCol = sv.getVisibleRange().getRow2() + 1;
        
        CellRange intersectedWithCR = doc.getMergedRegions().getRegionAt(currentMaxVisCol, col);
        if (intersectedWithCR != null) {
            currentMaxVisCol = intersectedWithCR.getRow2() + 1;
        }

        // *** conditions for auto-scroll ***
        if (row == currentMaxVisCol &&
            (sv.getSheet().getRowsHeight(currentScrollRow, row + 1) > sv.getHeight())) {
            // Runs only when the new edge is exactly that first row below the view and the rows
            // from the top through it overflow the view height; the smallest top row that fits
            // them is searched for and scrolled to.
            int rGap = 1;
            while (sv.getSheet().getRowsHeight((currentScrollRow + rGap), row + 1) >= sv.getHeight()) {
                rGap++;
            }
            sv.setTopRow(currentScrollRow + rGap);
        }
    }

    /** {@inheritDoc} */
    public void extendRight() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();

        col = neighborIndex(row, col, false, true);

        CellRange cR = (CellRange) sel.getActiveRange().clone();
        // Same rule as extendDown with columns: the right edge grows when the active column
        // differs from Col2, otherwise the left edge moves right.
        boolean modifyingLowerBoundary = cR.getCol2() != col;
        int startColIdx = modifyingLowerBoundary ? cR.getCol2() : cR.getCol1();
        // Nearest visible column right of the chosen edge, or 255 when none is found.
        col = findNextFreeRow(row, startColIdx, doc);

        if (modifyingLowerBoundary) {
            cR.setCol2(col);
        } else {
            cR.setCol1(col);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);

        SheetView sv = spreadsheetView.getActiveSheetView();
        int currentScrollCol = sv.getVisibleRange().getCol1();
        // The first column right of the visible range, widened past a merged region at the active
        // row.
        int currentMaxVisRow = sv.getVisibleRange().getCol2() + 1;
        
        CellRange intersectedWithCR = doc.getMergedRegions().getRegionAt(row, currentMaxVisRow);
        if (intersectedWithCR != null) {
            currentMaxVisRow = intersectedWithCR.getCol2() + 1;
        }

        // *** conditions for auto-scroll ***
        if (col == currentMaxVisRow &&
                (sv.getSheet().getColumnsWidth(currentScrollCol, col + 1) > sv.getWidth())) {
            // Runs only when the new edge is exactly that first column right of the view and the
            // columns through it overflow the view width; the left column advances until they fit.
            int rGap = 1;
            while (sv.getSheet().getColumnsWidth((currentScrollCol + rGap), col + 1) >= sv.getWidth()) {
                rGap++;
            }
            sv.setLeftColumn(currentScrollCol + rGap);
        }
    }

    /** {@inheritDoc} */
    public void extendToRowStart() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        int col = sel.getActiveColumn();
        CellRange cR = (CellRange) sel.getActiveRange().clone();
        // When the active column differs from Col1, Col1 is set to 0; when the active cell is on
        // the left edge, Col2 is the edge set to 0.
        boolean modifyingLowerBoundary = cR.getCol1() != col;
        int newRowIdx = 0;

        if (modifyingLowerBoundary) {
            cR.setCol1(newRowIdx);
        } else {
            cR.setCol2(newRowIdx);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);

        spreadsheetView.getActiveSheetView().ensureRangeVisible(cR);
    }

    /** {@inheritDoc} */
    public void extendToFirstCell() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        CellRange cR = (CellRange) sel.getActiveRange().clone();
        int newColIdx = 0;
        int newRowIdx = 0;
        // Sets the top-left corner to (0,0) and keeps the bottom-right corner of the range.
        cR.setRow1(newColIdx);
        cR.setCol1(newRowIdx);

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);

        spreadsheetView.getActiveSheetView().ensureRangeVisible(cR);
    }

    /** {@inheritDoc} */
    public void extendToLastCell() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        CellRange cR = (CellRange) sel.getActiveRange().clone();
        // Sets the bottom-right corner to the document's last row and column and keeps the
        // top-left corner.
        int newColIdx = doc.getLastRow();
        int newRowIdx = doc.getLastColumn();
        cR.setRow2(newColIdx);
        cR.setCol2(newRowIdx);

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);

        spreadsheetView.getActiveSheetView().ensureRangeVisible(cR);
    }

    /** {@inheritDoc} */
    public void extendJumpUp() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        SheetView sv = spreadsheetView.getActiveSheetView();
        CellRange sR = sel.getActiveRange();        
        CellRange cR = (CellRange) sR.clone();
        CellRange mergedRange;
        int row = sel.getActiveRow();     
        int col = sel.getActiveColumn();
        
        int newColIdx = sR.getRow2();
        // If the active cell is on the bottom row, or the range is one row high, the top edge
        // jumps up from Row1; otherwise the bottom edge jumps up from Row2, shrinking the range.
        boolean modifyingLowerBoundary = cR.getRow2() == row || cR.isSingleRow();
        if (modifyingLowerBoundary) {
            newColIdx = sR.getRow1();
        }
        newColIdx = sv.findBottomEdge(newColIdx, col);
        
        if (modifyingLowerBoundary) {
            cR.setRow1(newColIdx);
        } else {
            cR.setRow2(newColIdx);
        }
        
        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);
        
        // Unless the range covers every row, the single cell at the new edge row in the range's
        // first column is scrolled to.
        if (!cR.coversAllRows()) {
            mergedRange = new CellRange(newColIdx, cR.getCol1(), newColIdx, cR.getCol1());
            spreadsheetView.scrollToPosition(sv, mergedRange);
        }
    }

    /** {@inheritDoc} */
    public void extendJumpLeft() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        SheetView sv = spreadsheetView.getActiveSheetView();
        CellRange sR = sel.getActiveRange();        
        CellRange cR = (CellRange) sR.clone();
        CellRange mergedRange;
        int row = sel.getActiveRow();     
        int col = sel.getActiveColumn();

        int newRowIdx = sR.getCol2();
        // If the active cell is on the right column, or the range is one column wide, the left
        // edge jumps left from Col1; otherwise the right edge jumps left from Col2.
        boolean modifyingUpperBoundary = cR.getCol2() == col || cR.isSingleColumn();
        if (modifyingUpperBoundary) {
            newRowIdx = sR.getCol1();
        }
        newRowIdx = sv.findTopEdge(row, newRowIdx);
        
        if (modifyingUpperBoundary) {
            cR.setCol1(newRowIdx);
        } else {
            cR.setCol2(newRowIdx);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);

        // Unless the range covers every column, the cell at the range's first row and the new edge
        // column is scrolled to.
        if (!cR.coversAllColumns()) {
            mergedRange = new CellRange(cR.getRow1(), newRowIdx, cR.getRow1(), newRowIdx);
            spreadsheetView.scrollToPosition(sv, mergedRange);
        }
    }

    /** {@inheritDoc} */
    public void extendJumpDown() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        SheetView sv = spreadsheetView.getActiveSheetView();
        CellRange sR = sel.getActiveRange();
        CellRange cR = (CellRange) sR.clone();
        CellRange mergedRange;
        
        int row = sel.getActiveRow();     
        int col = sel.getActiveColumn();

        row = neighborIndex(row, col, true, true);
        
        int newColIdx = sR.getRow1();
        // The active row here is the bottom of its merged block; if it equals Row1, or the range
        // is one row, the bottom edge jumps down from Row2, otherwise the top edge jumps down from
        // Row1.
        boolean modifyingUpperBoundary = cR.getRow1() == row || cR.isSingleRow();
        if (modifyingUpperBoundary) {
            newColIdx = sR.getRow2();
        }
        newColIdx = sv.findNextEdgeForward(newColIdx, col);

        if (modifyingUpperBoundary) {
            cR.setRow2(newColIdx);
        } else {
            cR.setRow1(newColIdx);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);
        
        if (!cR.coversAllRows()) {
            mergedRange = new CellRange(newColIdx, cR.getCol1(), newColIdx, cR.getCol1());
            spreadsheetView.scrollToPosition(sv, mergedRange);
        }
    }

    /** {@inheritDoc} */
    public void extendJumpRight() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();

        SheetView sv = spreadsheetView.getActiveSheetView();
        CellRange sR = sel.getActiveRange();
        CellRange cR = (CellRange) sR.clone();
        CellRange mergedRange;
        
        int row = sel.getActiveRow();     
        int col = sel.getActiveColumn();

        col = neighborIndex(row, col, false, true);

        int newRowIdx = sR.getCol1();
        // The active column is the right of its merged block; if it equals Col1, or the range is
        // one column, the right edge jumps right from Col2, otherwise the left edge jumps right
        // from Col1.
        boolean modifyingUpperBoundary = cR.getCol1() == col || cR.isSingleColumn();
        if (modifyingUpperBoundary) {
            newRowIdx = sR.getCol2();
        }
        newRowIdx = sv.findRightEdge(row, newRowIdx);
        
        if (modifyingUpperBoundary) {
            cR.setCol2(newRowIdx);
        } else {
            cR.setCol1(newRowIdx);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);

        if (!cR.coversAllColumns()) {
            mergedRange = new CellRange(cR.getRow1(), newRowIdx, cR.getRow1(), newRowIdx);
            spreadsheetView.scrollToPosition(sv, mergedRange);
        }
    }

    /** {@inheritDoc} */
    public void selectRegion() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        CellRange sR = sel.getActiveRange();
        CellRange cR = null;
       
        // A region around the active cell is computed only when the selection has exactly one
        // range.
        if (sel.getRangeCount() == 1) {
            if (mergedRangeIndex == null) {
                mergedRangeIndex = new CellRangeFinder();
            }
            // The document is set on every call so the finder follows whichever sheet is active
            // now.
            mergedRangeIndex.setDocument(spreadsheetView.getActiveSheet());
            cR = mergedRangeIndex.computeBounds(sel.getActiveRow(), sel.getActiveColumn());
        }
        
        // With no region, or a region equal to the current range, the whole sheet (the bounds of
        // WHOLE_SHEET_RANGE) is selected, so a second call after the first selects everything.
        if (cR == null || cR.equals(sR)) {
            cR = new CellRange(0, 0, 65535, 255);
        }
  
        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);
    }

    /** {@inheritDoc} */
    public void extendPageUp(CellRange pageRange) {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        
        int activeRow = sel.getActiveRow();
        int heightInCells = pageRange.getRow2() - pageRange.getRow1();
        
        CellRange sR = sel.getActiveRange();        
        CellRange cR = (CellRange) sR.clone();
        
        // If the top differs from the active row, the top moves up by the page height, clamped at
        // 0; otherwise the bottom moves up. Example: page 40-60 and range 50-55 with active row 55
        // give range 30-55.
        boolean modifyingUpperBoundary = cR.getRow1() != activeRow;
        int startRowIdx = modifyingUpperBoundary ? cR.getRow1() : cR.getRow2();
        int newRowIdx = Math.max(0, startRowIdx - heightInCells);
        
        if (modifyingUpperBoundary) {
            cR.setRow1(newRowIdx);
        } else {
            cR.setRow2(newRowIdx);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);
        
        SheetView sv = spreadsheetView.getActiveSheetView();
        // The view scrolls up by one page, clamped at row 0.
        sv.setTopRow(Math.max(pageRange.getRow1() - heightInCells, 0));
    }

    /** {@inheritDoc} */
    public void extendPageDown(CellRange pageRange) {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = activeSelection();
        
        int activeRow = sel.getActiveRow();
        int heightInCells = pageRange.getRow2() - pageRange.getRow1();

        CellRange sR = sel.getActiveRange();        
        CellRange cR = (CellRange) sR.clone();

        // If the bottom differs from the active row, the bottom moves down by the page height,
        // clamped to 65535; otherwise the top moves down.
        boolean modifyingLowerBoundary = cR.getRow2() != activeRow;
        int startRowIdx = modifyingLowerBoundary ? cR.getRow2() : cR.getRow1();
        int newRowIdx = Math.min(65535, startRowIdx + heightInCells);

        if (modifyingLowerBoundary) {
            cR.setRow2(newRowIdx);
        } else {
            cR.setRow1(newRowIdx);
        }

        CVModifyActiveRangeAction cmd = CVModifyActiveRangeAction.INSTANCE;
        cmd.invoke3(doc, sel, cR);
        
        SheetView sv = spreadsheetView.getActiveSheetView();
        // The view's top row advances by the page height.
        sv.setTopRow(pageRange.getRow1() + heightInCells);
    }

    /**
     * 블락을 제외하고 가장 가까운 전의 row좌표를 가져온다.
     * 
     * @param aRow 현재 row좌표
     * @param minRow 현재 col좌표
     * @param doc <code>DocumentContext</code> 객체
     * @return row좌표
     */
    private static int findPrevFreeCol(int aRow, int minRow, DocumentContext doc) {
        int result = 0;
        // Merged regions are looked up with aRow as the row and minRow as the column.
        CellRange mergedRange = doc.getMergedRegions().getRegionAt(aRow, minRow);

        // Inside a merged block that does not start at row 0, the search starts from the block's
        // top so the block is skipped.
        if ((mergedRange != null) && ((mergedRange.getRow1() - 1) >= 0)) {
            aRow = mergedRange.getRow1();
        }

        // The pre-decrement loop checks rows down to 1; row 0 is not checked and is the result
        // when nothing is found. Example: aRow 5 with rows 4 and 3 hidden returns 2.
        while (--aRow > 0) {
            if (!doc.isRowHidden(aRow)) {
                result = aRow; 
                break;
            }
        }

        return result;
    }

    /**
     * 블락을 제외하고 가장 가까운 전의 col좌표를 가져온다.
     * 
     * @param aCol 현재 row좌표
     * @param minCol 현재 col좌표
     * @param doc <code>DocumentContext</code> 객체
     * @return col좌표
     */
    private static int findPrevFreeRow(int aCol, int minCol, DocumentContext doc) {
        int result = 0;
        // aCol is used as the row and minCol as the column being stepped; callers pass the row
        // first.
        CellRange mergedRange = doc.getMergedRegions().getRegionAt(aCol, minCol);

        // Inside a merged block that does not start at column 0, the search starts from its left
        // column.
        if ((mergedRange != null) && ((mergedRange.getCol1() - 1) >= 0)) {
            minCol = mergedRange.getCol1();
        }
        
        // Checks columns down to 1; column 0 is not checked and is the fallback result.
        while (--minCol > 0) {
            if (!doc.isColumnHidden(minCol)) {
                result = minCol;
                break;
            }
        }
        
        return result;
    }

    /**
     * 블락을 제외하고 가장 가까운 다음의 row좌표를 가져온다.
     * 
     * @param aRow 현재 row좌표
     * @param maxRow 현재 col좌표
     * @param doc <code>DocumentContext</code> 객체
     * @return row좌표
     */
    private static int findNextFreeCol(int aRow, int maxRow, DocumentContext doc) {
        int result = 65535;
        // aRow is the row being stepped and maxRow the column used in the merged-region lookup.
        CellRange mergedRange = doc.getMergedRegions().getRegionAt(aRow, maxRow);

        // Inside a merged block whose top is at row 0 or more, the search starts from the block's
        // bottom row so the whole block is skipped.
        if ((mergedRange != null) && ((mergedRange.getRow1() - 1) >= 0)) {
            aRow = mergedRange.getRow2();
        }

        // Checks rows up to 65534; 65535 is not checked and is the fallback result. Example: aRow
        // 10 with row 11 hidden returns 12.
        while (++aRow < 65535) {
            if (!doc.isRowHidden(aRow)) {
                result = aRow;
                break;
            }
        }

        return result;
    }

    /**
     * 블락을 제외하고 가장 가까운 다음의 col좌표를 가져온다.
     * 
     * @param aCol 현재 row좌표
     * @param maxCol 현재 col좌표
     * @param doc <code>DocumentContext</code> 객체
     * @return col좌표
     */
    private static int findNextFreeRow(int aCol, int maxCol, DocumentContext doc) {
        int result = 255;
        // aCol is the row and maxCol the column being stepped to the right.
        CellRange mergedRange = doc.getMergedRegions().getRegionAt(aCol, maxCol);

        if ((mergedRange != null) && ((mergedRange.getCol2() - 1) >= 0)) {
            maxCol = mergedRange.getCol2();
        }

        // Checks columns up to 254; 255 is not checked and is the fallback result.
        while (++maxCol < 255) {
            if (!doc.isColumnHidden(maxCol)) {
                result = maxCol;
                break;
            }
        }

        return result;
    }

    /**
     * Moves the active cell to the next cell inside the selection, wrapping
     * to the next line or to the next selection range at the edges.
     *
     * @param forward
     *    true: move along the columns.
     *    false: move along the rows.
     * @param rowWise
     *    true: move forward.
     *    false: move backward.
     */
    private void extendSelectionInDirection(DocumentContext doc, RangeSelection sel, boolean forward, boolean rowWise) {
        // The range the active cell currently lies in, taken by index from all ranges of the
        // selection.
        CellRange selRange = sel.getRanges()[sel.getActiveRangeIndex()];

        // merge cell 영역을 포함
        CellRange activeCell = doc.getCellRange(sel.getActiveRow(), sel.getActiveColumn());

        // index next to the active cell in the movement direction, or -1 at the edge of the selection range.
        int obstacleIdx = findBoundaryIndex(activeCell, selRange, forward, rowWise);
        // The coordinate kept while stepping: the row when moving along columns, the column when
        // moving along rows.
        int nextIndex = forward ? sel.getActiveRow() : sel.getActiveColumn();

        // the active cell is at the edge of the current selection range
        if (obstacleIdx < 0) {
            // wrap to the next line of the current sRange
            nextIndex = findBoundaryIndex(activeCell, selRange, !forward, rowWise);
            // Wrapping moves one line over (nextIndex) and back to the selection range's start
            // edge in the moving direction. Example: in rows 2-4, cols 1-3, moving right from
            // (2,3) lands on (3,1).
            obstacleIdx = edgeOf(selRange, forward, !rowWise);

            // check if the current sRange already reached to the end
            if (nextIndex < 0) {
                // move to the next selection range and align it to the corner of that range.
                sel.setActiveRangeIndex(nextActiveIndex(sel, rowWise));

                // In the new range the start corner is used: (Row1, Col1) when moving toward
                // higher indexes, (Row2, Col2) when moving toward lower ones.
                int chX = edgeOf(sel.getActiveRange(), forward, !rowWise);
                int chY = edgeOf(sel.getActiveRange(), !forward, !rowWise); // align to the current corner

                sel.setActiveCell(forward ? chY : chX, forward ? chX : chY);
    
                int row = forward ? chY : chX;
                int col = forward ? chX : chY;
                CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
                action.invokeAt(sel, row, col, true);
                doc.applySelection(sel);

                return;
            }
        }

        int row = forward ? nextIndex : obstacleIdx;
        int col = forward ? obstacleIdx : nextIndex;

        CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;
        action.invokeAt(sel, row, col, true);

        row = sel.getActiveRow();
        col = sel.getActiveColumn();
        activeCell = doc.getCellRange(row, col);

        // If the step landed on the top-left cell of its merged range, or on a plain cell, the
        // selection is applied; otherwise it is inside a merged block and another step is taken
        // recursively.
        if (activeCell.getRow1() == row && activeCell.getCol1() == col) {
            doc.applySelection(sel);
            return;
        } else {
            extendSelectionInDirection(doc, sel, forward, rowWise);
        }
    }

    /**
     * 다음(또는 이전) 선택 범위의 인덱스를 가져온다.
     * 
     * @param sel 현재 selection
     * @param forward 다음 범위면 true
     * @return 선택 범위 인덱스
     */
    private static int nextActiveIndex(RangeSelection sel, boolean forward) {
        int result = -1;
        final int boxCount = sel.getRangeCount();
        final int boxIndex = sel.getActiveRangeIndex();

        // Cycles through the ranges. Example: with 3 ranges, index 2 moving forward gives 0 and
        // index 0 moving back gives 2; with a single range it gives 0.
        result = forward ? boxIndex + 1 : boxIndex - 1;

        if (result < 0) {
            result = boxCount - 1;
        } else if (result >= boxCount) {
            result = 0;
        }
        
        return result;
    }

    /**
     * Returns the index next to the edge of the start range in the given direction,
     * or -1 if the start range already reaches the edge of the selection range.
     */
    private static int findBoundaryIndex(CellRange startRange, CellRange selRange, boolean forward, boolean horiz) {
        // check if the selection reaches the end.
        if (reachesEdge(startRange, selRange, forward, horiz)) {
            return -1;
        }

        // The step goes one past the start range's edge: +1 toward Col2/Row2 when horiz is true,
        // -1 toward Col1/Row1 otherwise.
        return stepIndex(edgeOf(startRange, forward, horiz), horiz);
    }

    private static int stepIndex(int index, boolean forward) {
        return forward ? index + 1 : index - 1;
    }

    /**
     * 셀 범위 내 해당 방향의 끝 좌표를 가져온다.
     * 
     * @param selRange 셀 범위 좌표
     * @param forward col좌표면 true
     * @param horiz 끝 좌표면 true
     * @return 해당 방향의 끝 좌표
     */
    private static int edgeOf(CellRange selRange, boolean forward, boolean horiz) {
        // forward picks columns over rows and horiz picks the end edge (Col2/Row2) over the start
        // edge (Col1/Row1).
        if (horiz) {
            return forward ? selRange.getCol2() : selRange.getRow2();
        } else {
            return forward ? selRange.getCol1() : selRange.getRow1();
        }
    }

    private static boolean reachesEdge(CellRange startRange, CellRange selRange, boolean forward, boolean horiz) {
        // End edges are reached when the start range is at or past the limit; start edges when it
        // is at or before it. Example: active column 3 against a selection ending at column 3
        // counts as reached.
        int limit = edgeOf(selRange, forward, horiz);
        int index = edgeOf(startRange, forward, horiz);

        if (horiz) {
            return index >= limit;
        } else {
            return index <= limit;
        }
    }

    /** {@inheritDoc} */
    public void moveActiveRightInSelection() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        // These moves use the document's selection instead of activeSelection().
        RangeSelection sel = doc.getSelection();
        // Steps to higher columns, wrapping to column Col1 of the next row and then to the next
        // range's top-left corner.
        extendSelectionInDirection(doc, sel, true, true);
    }

    /** {@inheritDoc} */
    public void moveActiveLeftInSelection() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = doc.getSelection();
        // Steps to lower columns, wrapping to column Col2 of the previous row and then to the
        // previous range's bottom-right corner.
        extendSelectionInDirection(doc, sel, true, false);
    }

    /** {@inheritDoc} */
    public void moveActiveDownInSelection() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = doc.getSelection();
        // Steps to higher rows, wrapping to row Row1 of the next column and then to the next
        // range.
        extendSelectionInDirection(doc, sel, false, true);
    }

    /** {@inheritDoc} */
    public void moveActiveUpInSelection() {
        DocumentContext doc = spreadsheetView.getActiveSheet();
        RangeSelection sel = doc.getSelection();
        // Steps to lower rows, wrapping to row Row2 of the previous column and then to the
        // previous range.
        extendSelectionInDirection(doc, sel, false, false);
    }

    // SelectionManipulation's operations, paired in declared order with the ones above.
    public void extendSelectionTo(CellRange r) { pageUp(r); }
    /**
     * Treats r as the current page the way pageDown does, so nothing happens when the next page
     * would start past row 65535.
     */
    public void setSelectionTo(CellRange r) { pageDown(r); }
    public void movePageUp() { moveToRowStart(); }
    public void movePageDown() { moveToFirstCell(); }
    public void moveToHorHome() { moveToLastCell(); }
    public void moveToHorVerHome() { jumpUp(); }
    public void moveToLastRowCol() { jumpLeft(); }
    public void moveUpChunk() { jumpDown(); }
    public void moveLeftChunk() { jumpRight(); }
    public void moveDownChunk() { extendUp(); }
    public void moveRightChunk() { extendLeft(); }
    public void spreadUp() { extendDown(); }
    public void spreadLeft() { extendRight(); }
    public void spreadDown() { extendToRowStart(); }
    public void spreadRight() { extendToFirstCell(); }
    public void spreadPageUp() { extendToLastCell(); }
    public void spreadPageDown() { extendJumpUp(); }
    public void spreadToHorHome() { extendJumpLeft(); }
    public void spreadToHorVerHome() { extendJumpDown(); }
    public void spreadToLastRowCol() { extendJumpRight(); }
    /**
     * Delegates to selectRegion, so a repeated call widens the selection from the region around
     * the active cell to the whole sheet.
     */
    public void spreadUpChunk() { selectRegion(); }
    /**
     * r is used as the current page for extendPageUp, whose height sets how far the chosen edge
     * moves.
     */
    public void selectRange(CellRange r) { extendPageUp(r); }
    public void moveSelectionTo(CellRange r) { extendPageDown(r); }
    public void spreadLeftChunk() { moveActiveRightInSelection(); }
    public void spreadDownChunk() { moveActiveLeftInSelection(); }
    public void spreadRightChunk() { moveActiveDownInSelection(); }
    /**
     * Delegates to moveActiveUpInSelection, which steps the active cell upward within the existing
     * selection.
     */
    public void selectAll() { moveActiveUpInSelection(); }
}
