package com.tf.calcview.ui;

import com.tf.calc.dlgs.CalcDialog;
import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;

import java.awt.Window;

/**
 * This class represents the condition that no visible dialog of the dialog type
 * is owned by the active CalcWindow.
 * 
 *
 */
@SuppressWarnings("serial")
public class OpenDialogCondition extends ObservableState {

    public static final ObservableState instance = new OpenDialogCondition();

    /**
     * Creates a new OpenDialogCondition object.
     */
    private OpenDialogCondition() {}

    /**
     * Returns false if a visible dialog is owned by the active CalcWindow.
     * @return false if such a dialog is open at the moment.
     */
    @Override
    public boolean computeActive() {
        CalcWindow calwin = ActiveWindowTracker.currentActiveWindow();

        // No active window counts as no dialog open.
        if (calwin == null) {
            return true;
        }
        
        // A CalcWindow that is not an AWT Window has no owned windows to check, so it counts as
        // having no dialog open.
        if (calwin instanceof Window) 
        {
	        for (Window child : ((Window) calwin).getOwnedWindows())
	        {
	        	// Only visible CalcDialog instances block. Hidden dialogs and other owned windows
	        	// are ignored.
	        	if ((child instanceof CalcDialog) && child.isVisible())
	        	{
	        		return false;
	        	}
	        }
        }
        
        return true;
    }
}
