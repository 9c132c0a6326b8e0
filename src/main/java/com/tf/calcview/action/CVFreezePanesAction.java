/*
 * Toggles the book view of the active window based on the active sheet's frozen-pane state. It
 * reads isPanesFrozen and passes the negation to setAutoFit, so a frozen sheet gives
 * setAutoFit(false) and an unfrozen one gives setAutoFit(true). Nothing happens when no window is
 * active. The menu string reuses the tooltip text, and the mnemonic is the first character of a
 * message resource.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.DocumentContext;

import java.awt.event.ActionEvent;

/**
 * Action that freeze Panes
 * 
 */
public class CVFreezePanesAction extends CalcAction {

    /**
     * Shared instance, enabled through EditableState and NotLockedState.
     */
    public static final CVFreezePanesAction INSTANCE = new CVFreezePanesAction(
            new ObservableState[] { EditableState.INSTANCE,
                            NotLockedState.INSTANCE });

    public static final String NAME = "FreezeAction";
    
    private CVFreezePanesAction(ObservableState[] observableState) {
        super(NAME, observableState);

    }

    /**
     * Toggles the frozen panes of the active sheet
     *
     */
     public void actionPerformed(ActionEvent actEvent) {
     	CalcWindow mainFrame = ActiveWindowTracker.currentActiveWindow();
     	
        if(mainFrame != null) {
            BookView bookView = (BookView)mainFrame.getBookView();
            DocumentContext activeSheet = bookView.getActiveSheet();
            bookView.setAutoFit(!activeSheet.isPanesFrozen());
        }
    }

	protected String getIconPath() {
		return "com/tf/calcview/images/calc_FreezePanes_18.gif";
	}
    
    protected String getLongDescription() {
        return CalcViewMessages.getString("ID_LONG_DESCRIPTION_FREEZE_PANES");
    }

    protected String getTooltip() {
        return CalcViewMessages.getString("ID_TOOLTIP_FREEZEPANES");
    }

    public String getMenuString() {
        return getTooltip();
    }
    
    protected int getMnemonic() {
        // charAt(0) requires the message to be non-empty, otherwise
        // StringIndexOutOfBoundsException is thrown.
        return CalcViewMessages.getString("ID_MNEMONIC_MENU_WINDOW_FREEZE").charAt(0);
    }
    
}
