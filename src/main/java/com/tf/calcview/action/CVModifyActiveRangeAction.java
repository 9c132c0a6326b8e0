/*
 * Replaces the last range of a RangeSelection with a new range and notifies the active book view.
 * Callers use invoke3, which stores the book, selection and range in fields, runs actionPerformed,
 * and clears the fields again. Calling actionPerformed with any field unset throws
 * IllegalStateException. Because the arguments live in instance fields, calls on one instance must
 * not overlap.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.ActionStateUpdater;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SelectionView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.ActionEvent;

/**
 * Replaces the last range of a selection with a given range and
 * refreshes the book view of the active window.<br>
 */
public class CVModifyActiveRangeAction extends CalcAction {

    public static final String NAME = "modifyActiveRangeAction";
    
    public static final CVModifyActiveRangeAction INSTANCE = new CVModifyActiveRangeAction(null);
    
    /**
     * These three fields are set only while invoke3 runs and are null otherwise.
     */
    private DocumentContext book;
    private RangeSelection sheet;
    private CellRange range;
    
    public CVModifyActiveRangeAction(ObservableState[] observableState) {
        super(NAME, observableState);
    }

    protected String getIconPath() {
        return null;
    }
    
    protected String getLongDescription() {
        return null;
    }

    protected String getTooltip() {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        if (book == null || sheet == null || range == null) {
            throw new IllegalStateException("don't use actionPerformed directly. call invoke()");
        }
        DocumentContext book = this.book;                    
        RangeSelection sheet = this.sheet;
        CellRange range = this.range;
        
        
        int selRow = sheet.getActiveRow();
        int selCol = sheet.getActiveColumn();
        
        // The corner chosen is the one opposite the active cell. For example, with the active cell
        // at row 5, column 3 and a range of rows 2-5, columns 1-3, both values match the last
        // ones, so the cell checked is (2, 1); with active row 2 the row would be 5.
        int selUpdateRow = (selRow == range.getLastRow()) ? range.getFirstRow() : range.getLastRow();
        int selUpdateCol = (selCol == range.getLastColumn()) ? range.getFirstColumn() : range.getLastColumn();

        // The action returns without any change when the book feature is on, or when the sheet
        // feature is on and that opposite cell is locked.
        if (ActionStateUpdater.INSTANCE.hasBookFeature()
                || (ActionStateUpdater.INSTANCE.hasSheetFeature() && book.getCell(selUpdateRow, selUpdateCol).isLocked())) {
            return;
        }
                
        CalcWindow window = ActiveWindowTracker.currentActiveWindow();
        ((BookView) window.getBookView()).onLoad();
        // Only partial ranges are passed through the merged cells' expandRange; whole-sheet,
        // whole-row and whole-column ranges are used as given.
        if(!range.isWholeSheet() && !range.isWholeRow() && !range.isWholeColumn()){
            range = book.getMergedCells().expandRange(range);
        }
        
        ((BookView)window.getBookView()).getSelectionHandler().accumulateDirty(new SelectionView(sheet,range));
        // Only the last index, getRangeCount()-1, is overwritten, so the earlier ranges of a
        // multi-range selection are left unchanged.
        sheet.setRange(sheet.getRangeCount()-1, range);

        ((BookView)window.getBookView()).fireSelectionChanged(sheet);
    }

    /**
     *  Runs this action with the given book, selection and range.
     */
    public void invoke3(DocumentContext book, RangeSelection sheet, CellRange range) {
        this.book = book;
        this.sheet = sheet;
        this.range = range;
        // actionPerformed receives null because it reads its inputs from the fields rather than
        // from an event.
        actionPerformed(null);
        this.book = null;
        this.sheet = null;
        this.range = null;
    }
}
