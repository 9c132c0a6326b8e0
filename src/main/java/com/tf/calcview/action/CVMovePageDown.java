/*
 * Handles the page-down key. With Scroll Lock on, the active sheet view scrolls down by as many
 * rows as its current range holds, and the selection stays put. Otherwise the event source is cast
 * to BookView, not just JComponent. The selection is then set to the active sheet view's range
 * through the stored SelectionManipulation.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SheetView2;
import com.tf.calcview.view.SelectionManipulation;

import java.awt.event.ActionEvent;

/**
 * Moves the selection one page down, or scrolls the active sheet view
 * by one page when {@link CalcViewUtil.isScrollLockOn()} is set.
 */
public class CVMovePageDown extends CalcAction {
	
    /**
     * The action name comes from the caller, and the action is enabled through NotLockedState.
     */
    public CVMovePageDown(String name) {
        super(name, new ObservableState[] { NotLockedState.INSTANCE });
    }

    public void actionPerformed(ActionEvent e) {
        // With Scroll Lock on, the view is scrolled and the selection is left unchanged.
        if(CalcViewUtil.isScrollLockOn()) {
            CalcWindow window = ActiveWindowTracker.currentActiveWindow();
            if (window != null) {
                SheetView2 sheetView = (SheetView2)window.getBookView().getActiveSheetView();
                // The step is the row count of the sheet view's range. For example, scroll row 10
                // with a 25-row range becomes 35.
                sheetView.setScrollRow(sheetView.getScrollRow() + sheetView.getRange().getRowCount());
            }
            return;
        }
        
        // The source must be a BookView, because its active sheet view is read below.
        BookView book = (BookView)e.getSource();
        Object obj = book.getClientProperty("SelectionManipulationImpl");
        
        if(obj != null && obj instanceof SelectionManipulation) {
            SelectionManipulation selectionManipualtionImpl = (SelectionManipulation)obj;
            selectionManipualtionImpl.setSelectionTo(((SheetView2)book.getActiveSheetView()).getRange());            
        }
    }
    
    
    protected String getLongDescription() {
        return null;
    }

    protected String getTooltip() {
        return null;
    }

    protected String getIconPath() {
        return null;
    }
}
