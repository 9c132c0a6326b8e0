/*
 * Handles the page-up key. With Scroll Lock on, the active sheet view scrolls up by as many rows
 * as its current range holds, and the selection stays put. Otherwise the event source, which must
 * be a BookView, supplies both the stored SelectionManipulation and the active sheet view. The
 * selection is extended to that view's range.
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

import javax.swing.JComponent;

/**
 * Moves the selection one page up, or scrolls the active sheet view
 * by one page when {@link CalcViewUtil.isScrollLockOn()} is set.
 */
public class CVMovePageUp extends CalcAction {
	
    /**
     * The action name comes from the caller, and the action is enabled through NotLockedState.
     */
    public CVMovePageUp(String name) {
        super(name, new ObservableState[] { NotLockedState.INSTANCE });
    }

    public void actionPerformed(ActionEvent e) {
        // With Scroll Lock on, the view is scrolled and the selection is left unchanged.
        if(CalcViewUtil.isScrollLockOn()) {
            CalcWindow window = ActiveWindowTracker.currentActiveWindow();
            if (window != null) {
                SheetView2 sheetView = (SheetView2)window.getBookView().getActiveSheetView();
                // The new value is not clamped here. For example, scroll row 40 with a 25-row
                // range becomes 15, and scroll row 10 becomes -15.
                sheetView.setScrollRow(sheetView.getScrollRow() - sheetView.getRange().getRowCount());
            }
            return;
        }

        
        JComponent component = (JComponent)e.getSource();
        Object obj = component.getClientProperty("SelectionManipulationImpl");
        
        if(obj != null && obj instanceof SelectionManipulation) {
            SelectionManipulation selectionManipualtionImpl = (SelectionManipulation)obj;
            // The component is first read as a JComponent but must also be a BookView here, or the
            // cast throws ClassCastException.
            SheetView2 sheet = (SheetView2)((BookView)component).getActiveSheetView();   
                    
            selectionManipualtionImpl.extendSelectionTo(sheet.getRange()); 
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
