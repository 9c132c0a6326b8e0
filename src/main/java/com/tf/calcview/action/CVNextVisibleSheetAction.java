/*
 * Moves the active window's book to the visible sheet that findVisibleSheet returns, starting from
 * the index after the active one. When the result is -1 nothing changes. Otherwise the book view
 * is given the new index through onScroll before the book's active sheet index is set.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.ccdoc.Book2;

import java.awt.event.ActionEvent;

/**
 * NextVisibleSheetAction
 */
public class CVNextVisibleSheetAction extends CalcAction {

    public static final String NAME = "nextVisibleSheet";
    /**
     * Shared instance, enabled through EditableState and NotLockedState.
     */
    public static final CVNextVisibleSheetAction INSTANCE = new CVNextVisibleSheetAction(
            new ObservableState[] { 
                EditableState.INSTANCE, 
                NotLockedState.INSTANCE });

    public CVNextVisibleSheetAction(ObservableState[] observableState) {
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
	 * Activates the next visible sheet after the active one, if there is any.
	 */
    public void actionPerformed(ActionEvent e) {
        CalcWindow win = ActiveWindowTracker.currentActiveWindow();
        Book2 book = win.getBook();
        // For example, with sheet 2 active, index 3 is passed to findVisibleSheet; a result of -1
        // leaves the active sheet unchanged.
        int sheetIndex = book.findVisibleSheet(book.getActiveSheetIndex() + 1);

        if (sheetIndex != -1) {
            // The view is told about the new sheet before the book's active index changes, so
            // onScroll runs while the old sheet is still active.
            win.getBookView().onScroll(sheetIndex);
            book.setActiveSheetIndex(sheetIndex);
        }
    }
}
