/*
 * Closes every window of the application that owns the active window, in three stages. First a
 * "beforeExit" UnsavedChangeEvent is placed in the static UnsavedChangeEvent.current slot and sent
 * to the window, so its listeners can mark it modified and stop the exit. Next,
 * CVCloseAction.confirmClose is asked about each window, and the action stops at the first
 * refusal, so no window is disposed unless all of them agreed. Only then are the windows disposed.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ApplicationContext;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.BookFocusCondition;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.util.UnsavedChangeEvent;

import java.awt.event.ActionEvent;

/**
 * Action that closes every open window of the application,
 * after each of them has confirmed closing.
 */

public class CVExitAction extends CalcAction {

    public static final CVExitAction INSTANCE =
            new CVExitAction(
                    new ObservableState[] {
                    		NotLockedState.INSTANCE,
                            BookFocusCondition.instance
                    });

    public static final String NAME = "ExitAction";

    private CVExitAction(ObservableState[] observableState) {
        super(NAME, observableState);
    }

    public void actionPerformed(ActionEvent e) {
    	CalcWindow currentActiveWindow = ActiveWindowTracker.currentActiveWindow();
    	if (currentActiveWindow != null) {
        	// listeners of the window may cancel the exit
        	UnsavedChangeEvent.current = new UnsavedChangeEvent(this, "beforeExit", null, null);
        	currentActiveWindow.propertyChange(UnsavedChangeEvent.current);
        	
        	// The shared slot is set back to null on both branches, so later code never sees this
        	// exit request as still pending.
        	if (UnsavedChangeEvent.current.isModified()) {
        		UnsavedChangeEvent.current = null;
        		return;
        	} else {
        		UnsavedChangeEvent.current = null;
        	}
        	
        	ApplicationContext app = currentActiveWindow.getApplication();    
            // The count is read once, before any window is disposed, and both loops below run
            // exactly this many times.
            int size = app.getWindowCount();
        	for (int i=0; i<size; i++) {
        		// if the user choose a cancel to save file, return;
        		boolean ok = CVCloseAction.confirmClose(app.getWindow(i));
        		if (!ok) {
                    return;
                }
        	}
        	
            // 1st window is always pointed out.
        	for (int i = 0; i < size; i++) {
        		// Index 0 is read on every pass instead of i, so each of the size passes disposes
        		// whichever window is first in the application's list at that moment.
        		CalcWindow win = app.getWindow(0);        		
        		CVCloseAction.disposeWindow(win);
        	}
        }
    }
    
    protected String getLongDescription() {
        return CalcViewMessages.getString("ID_LONG_DESCRIPTION_EXIT");
    }

    protected String getTooltip() {
        return CalcViewMessages.getString("ID_TOOLTIP_EXIT");
    }
    
    protected String getMenuString() {
        return CalcViewMessages.getString("ID_MENU_STRING_EXIT");
    }
    
    protected int getMnemonic() {
        // charAt(0) requires the mnemonic message to be non-empty, otherwise
        // StringIndexOutOfBoundsException is thrown.
        return CalcViewMessages.getString("ID_MNEMONIC_MENU_FILE_EXIT").charAt(0);
    }
    
    protected String getIconPath() {
        return null;
    }
}
