/*
 * Extends the active range of the active window's selection to every row from 0 to 65535, keeping
 * its columns, then stores the selection back on the sheet. With no active window nothing happens.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ObservableState;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.ActionEvent;

public class CVColSelectAction extends CalcAction {

    public static final String NAME = "ColSelectAction";

    public static final CVColSelectAction instance = new CVColSelectAction(null);
    
    
    /**
     * 생성자
     */
    public CVColSelectAction(ObservableState[] stateKeys) {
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
        if (activeWindow == null) {
            return;
        }
        DocumentContext sheet = activeWindow.getBook().getContext();
        RangeSelection selection = sheet.getSelection();
        // For example, an active range on rows 4 to 9 and columns 2 to 3 is set to rows 0 to
        // 65535, with columns 2 to 3 unchanged.
        CellRange range = selection.getRange(selection.getActiveIndex());
        range.setFirstRow(0);
        range.setLastRow(65535);
        sheet.setSelection(selection);
    }
}
