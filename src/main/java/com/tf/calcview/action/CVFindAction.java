/*
 * Opens a Find dialog over the active window and does nothing if no window is active. The dialog
 * is packed before setLocationRelativeTo positions it, so its final size is known when the
 * position is computed. isDialogAction reports true for this action.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.dlgs.FindDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Action that displays "Find" dialog to find a text. 
 * 
 */
public class CVFindAction extends CalcAction {

    /**
     * Shared instance, enabled through EditableState and NotLockedState.
     */
    public static final CVFindAction INSTANCE = new CVFindAction(
    										new ObservableState[] {
    												EditableState.INSTANCE,
    												NotLockedState.INSTANCE
    												});

    public static final String NAME = "FindAction";
    
    private CVFindAction(ObservableState[] observableState) {
        super(NAME, observableState);

    }

    /**
     * Displays the Find dialog
     *
     */
    public void actionPerformed(ActionEvent actEvent) {
        CalcWindow mainFrame = ActiveWindowTracker.currentActiveWindow();    
        if(mainFrame != null) {
	        final FindDialog findDialog = new FindDialog(mainFrame, true);
	        // pack must come before setLocationRelativeTo, because placing the dialog relative to
	        // the window uses its current size.
	        findDialog.pack();
	        findDialog.setLocationRelativeTo((Component) mainFrame);
	        // The dialog is shown only after its size and position are set.
	        findDialog.setVisible(true);
        }
    }
    
    public boolean isDialogAction() {
        return true;
	}
    
    protected String getIconPath() {
        return "com/tf/common/images/common_Find_18.png";
    }
    
    protected String getLongDescription() {
        return CalcViewMessages.getString("ID_LONG_DESCRIPTION_FIND");
    }

    protected String getTooltip() {
        return CalcViewMessages.getString("ID_TOOLTIP_FIND");
    }

}
