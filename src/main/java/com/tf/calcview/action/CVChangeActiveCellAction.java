/*
 * Moves the active cell of a range selection. It either replaces the selection with the cell (or
 * with the range the sheet returns for a formatted cell), or keeps the ranges and moves only the
 * cursor. Callers use invokeAt, which stores the target selection, location and extend flag in
 * this shared instance and runs actionPerformed only while the action is enabled. Before changing
 * the selection, it picks a selection type based on which sheet view shows the cell.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.ActionStateUpdater;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.RangeUnion;
import com.tf.calcview.view.RangeView;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.ActionEvent;

public class CVChangeActiveCellAction extends CalcAction {

    public static final String NAME = "changeActiveCell";

    public static final CVChangeActiveCellAction instance = new CVChangeActiveCellAction(null);

    /**
     * 현재 selection을 초기화
     */
    public static final boolean FLAG_OFF = false;
    
    /**
     * 현재 selection에 추가
     */
    public static final boolean FLAG_ON  = true;

    /**
     * False replaces the selection with the cell; true keeps the ranges and only moves the cursor,
     * matching FLAG_OFF and FLAG_ON.
     */
    private boolean extendSelection = false;

    private RangeSelection target = null;

    private CellPosition location = null;

    /**
     * 생성자
     */
    private CVChangeActiveCellAction(ObservableState[] stateKeys) {
        super(NAME, stateKeys);
    }

    protected String getIconPath() {
        return null;
    }

    protected String getLongDescription() {
        return null;
    }

    protected String getToolTipText() {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        CalcWindow activeWindow = ActiveWindowTracker.currentActiveWindow();
        DocumentContext sheet = activeWindow.getBook().getContext();

        // Set by setLocation or invokeAt; its row and column drive both the lock check and the
        // selection change.
        CellPosition location = getLocation(); 
        int row = location.getRow();
        int column = location.getColumn();
        
        // The selection changes only when hasBookFeature is false and either hasSheetFeature is
        // false or the target cell is unlocked.
        if (!ActionStateUpdater.INSTANCE.hasBookFeature()) {
            if(!(ActionStateUpdater.INSTANCE.hasSheetFeature()) || !sheet.getCell(row, column).isLocked() ) {
                if(target == null) {
                    throw new IllegalStateException("setTarget() must be called first");
                }

                if(location == null) {
                    throw new IllegalStateException("setReqLocation() must be called first");
                }
                
                updateSelectionMode(activeWindow.getBookView(), sheet, row, column);

                activeWindow.getBookView().onLoad();
                if(extendSelection == false) {
                    activeWindow.getBookView().getSelectionHandler().accumulateDirty(new RangeView(sheet, target, row, column));
                    applyCellFormat(sheet, target, row, column);
                } else {
                    activeWindow.getBookView().getSelectionHandler().accumulateDirty(new RangeUnion(target.getRangeData()));
                    target.setCursor(row, column);
                }
                activeWindow.getBookView().fireSelectionChanged(target);
                // Clearing target means the next call must supply a selection again through
                // setTarget2 or invokeAt.
                target = null;
            }
        }
    }

    /**
     * Picks selection type 0 to 3 from the sheet views at indexes 1 to 3. With both row and column
     * selection, a cell inside view 3's visible range gives 3. Otherwise a column inside view 2
     * gives 2, a row inside view 1 gives 1, and anything else gives 0. Row-only selection gives 3
     * if the row is in view 3, else 2; column-only selection gives 3 if the column is in view 3,
     * else 1. Without a selection the type is left unchanged.
     */
    private void updateSelectionMode(BookView bookView, DocumentContext sheet, int row, int column) {
        if(sheet.hasSelection()) {
            if(sheet.isRowSelection() && sheet.isColumnSelection()) {
                if (bookView.getSheetViewAt(3).getVisibleRange().contains(row, column)) {
                    sheet.setSelectionType((short) 3);
                } else if (bookView.getSheetViewAt(2).getVisibleRange().containsColumn(column)) {
                    sheet.setSelectionType((short) 2);
                } else if (bookView.getSheetViewAt(1).getVisibleRange().containsRow(row)) {
                    sheet.setSelectionType((short) 1);
                } else {
                    sheet.setSelectionType((short) 0);
                }
            } else if(sheet.isRowSelection()) {
                if (bookView.getSheetViewAt(3).getVisibleRange().containsRow(row)) {
                    sheet.setSelectionType((short) 3);
                } else {
                    sheet.setSelectionType((short) 2);
                }
            } else if(sheet.isColumnSelection()) {
                if (bookView.getSheetViewAt(3).getVisibleRange().containsColumn(column)) {
                    sheet.setSelectionType((short) 3);
                } else {
                    sheet.setSelectionType((short) 1);
                }
            }
        }
    }
    
    public void setLocation(CellPosition row) {
    	this.location = row;
    }
    
    /**
     * Reuses the existing CellPosition by changing its row and column, so a position passed to
     * setLocation(CellPosition) is itself modified by later calls.
     */
    public void setLocation(int row, int column) {
    	if (location == null) {
    		location = new CellPosition(row, column);
    	} else {
    		location.setRow(row);
    		location.setColumn(column);
    	}
    }

    public CellPosition getLocation() {
    	return location;
    }

    /**
     * A formatted cell selects the range the sheet returns for it, with the cursor on the cell.
     * For example, if getRange gives rows 3 to 4 and columns 1 to 2 for the cell at (3,1), all
     * four cells are selected with the cursor at (3,1). Other cells select only themselves.
     */
    private static void applyCellFormat(DocumentContext s, RangeSelection target, int row, int column) {
        if (s.getCell(row, column).hasFormat()) {
            CellRange cr = s.getRange(row, column);
            target.selectRange(row, column, cr.getFirstRow(), cr.getFirstColumn(), cr.getLastRow(),
                    cr.getLastColumn());
        } else {
            target.selectCell(row, column);
        }

    }

    public void setExtendSelection(boolean extendSelection) {
        this.extendSelection = extendSelection;
    }

    public void setTarget2(RangeSelection target) {
        this.target = target;
    }

    /**
     * The state is stored even when the action is disabled and nothing runs, so it remains for the
     * next call.
     */
    public void invokeAt(RangeSelection target, int row, int column, boolean flag) {
        setTarget2(target);
        setLocation(row, column);
        setExtendSelection(flag);
        if (isEnabled()) {
        	this.actionPerformed(null);
        }
    }
}
