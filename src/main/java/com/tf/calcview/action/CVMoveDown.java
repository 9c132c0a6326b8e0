/*
 * Handles the move-down key. With Scroll Lock on, the active window's active sheet view scrolls
 * one row down and the selection stays put. Otherwise moveDown is called on the
 * SelectionManipulation stored in the event source's "SelectionManipulationImpl" client property.
 * The source must be a JComponent, or the cast throws ClassCastException.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.view.SheetView2;
import com.tf.calcview.view.SelectionManipulation;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * Moves the selection down, or scrolls the active sheet view
 * when {@link CalcViewUtil.isScrollLockOn()} is set.
 */
public class CVMoveDown extends CalcAction {

    /**
     * The action name comes from the caller, and the action is enabled through NotLockedState.
     */
    public CVMoveDown(String name) {
        super(name, new ObservableState[] { NotLockedState.INSTANCE });
    }

    public void actionPerformed(ActionEvent e) {	
        // With Scroll Lock on, the active sheet view is scrolled and the selection is left
        // unchanged.
        if(CalcViewUtil.isScrollLockOn()) {            
            CalcWindow window = ActiveWindowTracker.currentActiveWindow();
            if (window != null) {
                SheetView2 sheetView = (SheetView2)window.getBookView().getActiveSheetView();
                sheetView.setScrollRow(sheetView.getScrollRow() + 1);
            }
            return;
        }
        
        JComponent component = (JComponent)e.getSource();
        Object obj = component.getClientProperty("SelectionManipulationImpl");
        
        // The instanceof test also rejects null, so a component without the property is ignored.
        if(obj != null && obj instanceof SelectionManipulation) {
            SelectionManipulation selectionManipualtionImpl = (SelectionManipulation)obj;
            selectionManipualtionImpl.moveDown();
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
