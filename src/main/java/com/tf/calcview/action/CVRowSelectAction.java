/*
 * Widens the active range of the active sheet's selection so that it spans columns 0 through 255
 * of its rows, then writes the selection back to the sheet. Only the active range is changed; the
 * other ranges in a multi-range selection keep their columns. It does nothing when no window is
 * active.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ObservableState;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.ActionEvent;

public class CVRowSelectAction extends CalcAction{
    public static final String ACTION_NAME = "RowSelectAction";
    
    /**
     * The singleton is registered without any observable conditions.
     */
    public static final CVRowSelectAction ROW_SELECT_ACTION = new CVRowSelectAction(null);
    
    
	public CVRowSelectAction(ObservableState[] conditions) {
		super(ACTION_NAME, conditions);
	}
	
	
	public void actionPerformed(ActionEvent event){
		CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();
		if (calcWindow == null) {
			return;
		}
		Book2 book = calcWindow.getBook();
		DocumentContext sheet2 = book.getActiveSheet();
		
		RangeSelection sel = sheet2.getSelection();
		// The range is changed in place, so the same selection object holds the new columns.
		CellRange range = sel.getRange(sel.getActiveIndex());
		// extend the active range over columns 0 to 255
		range.setStartColumn(0);
		range.setEndColumn(255);
		// Writing the changed selection back through setSelection lets the sheet see the change.
		sheet2.setSelection(sel);
	}
	
	
	
	
	
	
	
	
	/*
	 * @see com.tf.calcview.ui.CalcAction#getTooltip()
	 */
	protected String getTooltip() {
		// No tooltip, long description or icon is provided for this action.
		return null;
	}
	
	
	/*
	 * @see com.tf.calcview.ui.CalcAction#getLongDescription()
	 */
	protected String getLongDescription() {
		return null;
	}

    
	
	/*
	 * @see com.tf.calcview.ui.CalcAction#getIconPath()
	 */
	protected String getIconPath() {
		return null;
	}
}
