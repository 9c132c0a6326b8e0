/*
 * Closes the active window after asking its listeners whether the book has unsaved changes. The
 * static UnsavedChangeEvent.current carries the question: confirmClose fills it and sends it to
 * the window, and close clears it after deciding.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.ui.OpenDialogCondition;
import com.tf.calcview.util.UnsavedChangeEvent;
import com.tf.ccdoc.Book2;

import java.awt.event.ActionEvent;

public class CVCloseAction extends CalcAction {
    
    public static final String NAME = "CloseAction";

	/**
	 * Shared instance tied to the editable, not-locked and open-dialog states.
	 */
	public static final CVCloseAction instance = new CVCloseAction(
			new ObservableState[] {
					EditableState.INSTANCE,
					NotLockedState.INSTANCE,
					OpenDialogCondition.instance
			});

    private CVCloseAction(ObservableState[] states) {
        super(NAME, states);
    }
    
    public void actionPerformed(ActionEvent event) {
    	CalcWindow w = ActiveWindowTracker.currentActiveWindow();
        close(w);
    }
    
    /**
     * Returns true unless a listener marked the event modified during the window's propertyChange;
     * a book flagged as changed keeps the window open.
     */
    static boolean confirmClose(CalcWindow w) {
    	Book2 c = w.getBook();
        UnsavedChangeEvent.current = new UnsavedChangeEvent(w, "beforeBookClose", c, null);
        w.propertyChange(UnsavedChangeEvent.current);
        if (!UnsavedChangeEvent.current.isModified()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A null window does nothing. The shared event is reset whether or not the window was
     * disposed.
     */
    public static void close(CalcWindow w) {
    	if (w != null) {
    		if (confirmClose(w)) {
    			disposeWindow(w);
    		}
            UnsavedChangeEvent.current = null;    			
    	}
    }

    public static void disposeWindow(CalcWindow w) {
    	w.dispose();
    }
    
    protected String getIconPath() {
        return null;
    }

    protected String getLongDescription() {
        return CalcViewMessages.getString("ID_LONG_DESCRIPTION_CLOSE");
    }

    protected String getToolTipText() {
        return CalcViewMessages.getString("ID_TOOLTIP_CLOSE");
    }


	protected int getMnemonic() {
		// The mnemonic is the first character of the localized message.
		return CalcViewMessages.getString("ID_MNEMONIC_MENU_FILE_CLOSE").charAt(0);
	}

	protected String getMenuText() {
		return CalcViewMessages.getString("ID_MENU_STRING_CLOSE");
	}
	
}
