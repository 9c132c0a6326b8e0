/*
 * Switches the active calc window into print preview mode. It first sets the shared
 * PrintManager.showDialog flag to true, so later print code that reads the flag will show its
 * dialog. Once preview mode is on, it clears the rollover state of the button that fired the
 * action, so the button no longer shows a hover highlight. The action does nothing when no window
 * is active.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.print.PrintManager;
import com.tf.calcview.ui.BookFocusCondition;
import com.tf.calcview.ui.BookViewState;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.ui.OpenDialogCondition;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/**
 * CVPrintPreviewAction performs print preview event.
 */
public class CVPrintPreviewAction extends CalcAction {
    /**
     * Action constant.
     */
    public static final String ACTION_NAME = "PrintPreviewAction";
	
    /**
     * Singleton  instance of this Action.
     */
    public static final CVPrintPreviewAction PRINT_PREVIEW_ACTION =new CVPrintPreviewAction( 
        new ObservableState[] 
        {
            EditableState.INSTANCE,
            NotLockedState.INSTANCE,
            BookViewState.INSTANCE,
            BookFocusCondition.instance,
            BookViewState.INSTANCE,
            OpenDialogCondition.instance
        });
	
    /**
     * Create an instance of this Action.
     * @param conditions observable state
     */
    private CVPrintPreviewAction(ObservableState[] conditions) {
        // The conditions list is passed unchanged to CalcAction, which handles availability.
        super(ACTION_NAME, conditions);
    }
    
	/* (non-Javadoc)
	 * @see com.tf.calcview.ui.CalcAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
        CalcWindow window = ActiveWindowTracker.currentActiveWindow();
        if (window != null) {
        	// The flag is static and shared with CVPrintAction and CVPageSetupAction, so this
        	// assignment also affects their behaviour until they next set it.
        	PrintManager.showDialog = true;
            // Print Preview 요청을 처리한다.
        	window.setPreviewMode(true);
        	
        	// PreviewMode가 활성화되었을 경우 rollover(hover)상태를 해제한다.
    		if (window.isPreviewMode()) {
    			// The rollover is reset only when preview mode was actually entered, as checked by
    			// isPreviewMode above.
    			Object src = e.getSource();
    			// Only button sources have a model with a rollover state; menu items and other
    			// sources are left untouched.
    			if (src instanceof AbstractButton) {
					((AbstractButton) src).getModel().setRollover(false);
				}
    		}
        }
	}
	
	/*
	 * @see com.tf.calcview.ui.CalcAction#getIconPath()
	 */
	protected String getIconPath() {
		// The path is resolved by CalcAction relative to the classpath.
		return "com/tf/common/images/common_PrintPreview_18.png";
	}
	
	/*
	 * @see com.tf.calcview.ui.CalcAction#getLongDescription()
	 */
	protected String getLongDescription() {
		return CalcViewMessages.getString("ID_LONG_DESCRIPTION_PRINT_PREVIEW");
	}
	
	/*
	 * @see com.tf.calcview.ui.CalcAction#getTooltip()
	 */
	protected String getTooltip() {
		return CalcViewMessages.getString("ID_TOOLTIP_PRINTPREVIEW");
	}
    	
	/*
	 * @see com.tf.calcview.ui.CalcAction#getMnemonic()
	 */
	protected int getMnemonic() {
		return CalcViewMessages.getString("ID_MNEMONIC_MENU_FILE_PRINTPREVIEW").charAt(0);
	}
}
