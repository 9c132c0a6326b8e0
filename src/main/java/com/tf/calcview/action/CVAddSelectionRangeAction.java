/*
 * Adds a cell range to a sheet's multi-range selection and makes it the active range. Callers use
 * invoke, which stores the sheet, selection and range and then runs actionPerformed; calling
 * actionPerformed without them throws IllegalStateException.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.ActionStateUpdater;
import com.tf.calcview.view.RangeUnion;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.ActionEvent;

public class CVAddSelectionRangeAction extends CalcAction {

    public static final String NAME = "addSelectionAction";

    public static final CVAddSelectionRangeAction instance = new CVAddSelectionRangeAction(null);
    
    private DocumentContext sheet;
    private CellRange range;
    private RangeSelection selection;
    /**
     * 생성자
     */
    private CVAddSelectionRangeAction(ObservableState[] stateKeys) {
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
        if(range == null || selection == null) {
            throw new IllegalStateException("don't use actionPerformed directly. call invoke()");
        }
        
        int cursorRow = selection.getRow();
        int cursorColumn = selection.getColumn();
        // The lock check uses the corner opposite the cursor: for rows 2 to 5 with the cursor on
        // row 5, r is 2, and with the cursor on row 3, r is 5. Columns are chosen the same way.
        int r = (cursorRow == range.getLastRow()) ? range.getFirstRow() : range.getLastRow();
        int c = (cursorColumn == range.getLastColumn()) ? range.getFirstColumn(): range.getLastColumn();
        // The range is added only when hasBookFeature is false and either hasSheetFeature is false
        // or that corner cell is unlocked; otherwise the call changes nothing.
        if (!ActionStateUpdater.INSTANCE.hasBookFeature()) {
            if (!(ActionStateUpdater.INSTANCE.hasSheetFeature()) || !sheet.getCell(r, c).isLocked()) {
                CalcWindow activeWindow = ActiveWindowTracker.currentActiveWindow();
                activeWindow.getBookView().onLoad();
                selection.addRange(range);
                selection.setCursor(range.getFirstRow(), range.getFirstColumn());
                // The newly appended range sits at the last index, so it becomes the active one.
                selection.setActiveIndex(selection.getCount()-1);
                activeWindow.getBookView().getSelectionHandler().accumulateDirty(new RangeUnion(selection.getRangeData()));
                activeWindow.getBookView().fireSelectionChanged(selection);
                // Clearing range makes a later direct actionPerformed throw until invoke supplies
                // a new one.
                range = null;
            }
        }
    }
   
    public void invoke(DocumentContext sheet, RangeSelection selection, CellRange range) {
        this.sheet = sheet;
        this.selection = selection;
        this.range = range;
        this.actionPerformed(null);
    }
}
