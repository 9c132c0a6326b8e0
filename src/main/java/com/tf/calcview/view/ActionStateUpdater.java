package com.tf.calcview.view;

import java.beans.PropertyChangeEvent;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.AbstractUiCondition;
import com.tf.calcview.ui.CompactStateCondition;
import com.tf.calcview.ui.FormulaStateCondition;
import com.tf.calcview.ui.FrozenStateCondition;
import com.tf.calcview.ui.GridStateCondition;
import com.tf.calcview.ui.HeaderStateCondition;
import com.tf.calcview.ui.NotCompactCondition;
import com.tf.calcview.ui.PrintStateCondition;
import com.tf.calcview.ui.ProtectedStateCondition;
import com.tf.calcview.ui.SheetStateCondition;
import com.tf.calcview.ui.SplitStateCondition;
import com.tf.calcview.ui.ToolbarStateCondition;
import com.tf.calcview.ui.ViewStateCondition;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.Disposable;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.RangeSelection;
import com.tf.ccdoc.SheetState;

/**
 * Updates the action bindings' state from the protection state of the active sheet.
 */
public class ActionStateUpdater implements CalcPropertyListener, Disposable {

    /**
     * The single shared instance. The constructor is private.
     */
    public static final ActionStateUpdater INSTANCE = new ActionStateUpdater();

    private CalcWindow sheetView = null;
    private SheetState sheetState = null;

    private AbstractUiCondition[] updaters = null;

    public void setSheetView(CalcWindow sheetView) {
        // The old window is always detached. A null or book-less argument leaves the previous
        // window in the field, and refreshStates still reads it.
        if (this.sheetView != null) {
            this.sheetView.removeListener(this);
        }
        if (sheetView != null && sheetView.getBook() != null) {
            sheetView.addListener(this);
            this.sheetView = sheetView;
        }
        refreshStates();
    }

    private ActionStateUpdater() {
        // Conditions are notified in this order.
        updaters = new AbstractUiCondition[] {
            ViewStateCondition.instance, 
            SheetStateCondition.instance,
            PrintStateCondition.instance, 
            SplitStateCondition.instance,
            FrozenStateCondition.instance, 
            GridStateCondition.instance,
            ToolbarStateCondition.instance, 
            ProtectedStateCondition.instance,
            NotCompactCondition.instance,
            CompactStateCondition.instance,
            HeaderStateCondition.instance,
            FormulaStateCondition.instance, 
        };
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // == compares references, so the name must be the same String instance as this literal.
        if (evt.getPropertyName() == "activeSheet") {
            refreshStates();
        }
    }

    private void refreshStates() {
        // Without a window and book, the state is cleared and no condition is notified.
        if (sheetView != null && sheetView.getBook() != null) {
            sheetState = sheetView.getBook().getActiveSheet().getSheetState();

            // The filter mode is recomputed only for protected sheets. An unprotected sheet keeps
            // its mode.
            if (sheetState.isProtected()) {
                if (this.canInsertSheet() && this.canUseNames() == true) {
                    sheetState.setFilterMode((short) 0);

                } else if (!this.canInsertSheet() && this.canUseNames() == true) {
                    // the filter mode depends on the area at the active cell
                    SheetView2 view = (SheetView2) sheetView.getBookView().getActiveSheetView();
                    RangeSelection sel = view.getSheet().getSelection();
                    int row = sel.getActiveRow();
                    int col = sel.getActiveColumn();
                    CellPosition cellPos = sheetState.getFilterAreas().find(row, col);

                    // The mode depends on whether a filter area holds the active cell.
                    if (cellPos != null && !cellPos.isEmpty()) {
                        sheetState.setFilterMode((short) 1);

                    } else {
                        sheetState.setFilterMode((short) -4142);
                    }
                } else {
                    sheetState.setFilterMode((short) -4142);
                }
            }

            notifyUpdaters();
        } else {
            sheetState = null;
        }
    }

    public void notifyUpdaters() {
        // The state may already be refreshed, but no condition is told while no window is active.
        if (ActiveWindowTracker.currentActiveWindow() == null) {
            // there is no active document
            return;
        }
        for (int i = 0; i < updaters.length; ++i) {
            updaters[i].onDocumentChanged(sheetState);
        }
    }

    /**
     * Returns whether the current sheet is protected.
     * 
     * @return <code>false</code> if there is no sheet state, else the protection flag
     */
    public boolean canEditCells() {
        return sheetState == null
            ? false
            : sheetState.isProtected();
    }

    /**
     * Returns whether the user is allowed to paste cells to the current selection or not.
     * 
     * @return <code>true</code> if the user can paste cells
     */
    public boolean canPasteCells() {
        return sheetState == null
            ? false
            : sheetState.isPasteEnabled();
    }

    /**
     * Returns whether the user is allowed to insert a row or not.
     * 
     * @return whether the user is allowed to insert a row.
     */
    public boolean canInsertRows() {
        // Pattern for the permission checks: no state or an unprotected sheet allows the action.
        // Otherwise the given permission value decides.
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(4);
    }

    /**
     * Returns whether the user is allowed to delete a row or not.
     * 
     * @return whether the user is allowed to delete a row.
     */
    public boolean canDeleteRows() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(8);
    }

    /**
     * Returns whether the user is allowed to format cells or not.
     * 
     * @return whether the user is allowed to format cells.
     */
    public boolean canFormatCells() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(256);
    }

    /**
     * Returns whether the user is allowed to sort the range or not.
     * 
     * @return whether the user is allowed to sort the range.
     */
    public boolean canSortRange() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(512);
    }

    /**
     * Returns whether the user is allowed to copy cells or not.
     * 
     * 
     * @return whether the user is allowed to copy cells.
     */
    public boolean canCopyCells() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(1);
    }

    /**
     * Always returns <code>true</code>.
     */
    public boolean isAlwaysEnabledA() {
        return true;
    }

    /**
     * Returns whether the user is allowed to edit sheet objects or not.
     * 
     * @return whether the user is allowed to edit sheet objects.
     */
    public boolean canEditObjects() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(32);
    }

    /**
     * Always returns <code>true</code>.
     */
    public boolean isAlwaysEnabledB() {
        return true;
    }

    /**
     * Returns whether the user is allowed to use autofilter or not.
     * 
     * @return whether the user is allowed to use autofilter.
     */
    public boolean canUseFilter() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(64);
    }

    /**
     * Returns whether the user is allowed to insert sheets or not.
     * 
     * @return whether the user is allowed to insert sheets.
     */
    public boolean canInsertSheet() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(1024);
    }

    /**
     * Returns whether the user is allowed to use clipboard or not.
     * 
     * @return whether the user is allowed to use clipboard.
     */
    public boolean canUseClipboard() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(16);
    }

    /**
     * Returns whether the user is allowed to use hyperlinks or not.
     * 
     * @return whether the user is allowed to use hyperlinks.
     */
    public boolean canUseHyperlinks() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(2048);
    }

    /**
     * Returns whether the user is allowed to use names such as ranges and functions.
     * 
     * @return whether the user is allowed to use names.
     */
    public boolean canUseNames() {
        return sheetState == null || !sheetState.isProtected()
            || sheetState.isAllowed(16384);
    }

    public boolean isAlwaysEnabledC() {
        return true;
    }

    public boolean isAlwaysEnabledD() {
        return true;
    }

    public boolean hasSheetFeature() {
        // Without sheet state, the sheet and book features report false.
        return sheetState == null
            ? false
            : sheetState.isSheetFeatureEnabled();
    }

    public boolean hasBookFeature() {
        return sheetState == null
            ? false
            : sheetState.isBookFeatureEnabled();
    }

    public boolean hasViewFeature() {
        // Unlike the sheet and book features, the view feature reports true when there is no sheet
        // state.
        return sheetState == null
            ? true
            : sheetState.isViewFeatureEnabled();
    }

    public void dispose() {
        // After this the checks return their no-state defaults.
        sheetView = null;
        sheetState = null;
    }
}
