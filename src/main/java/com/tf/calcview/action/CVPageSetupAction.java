package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.dlgs.PageSetupDialog;
import com.tf.calcview.print.PrintManager;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;

/**
 * CVPageSetupAction performs pagesetup event.
 */
public class CVPageSetupAction extends CalcAction {
	
    /**
     * Action constant used to register this Action.
     */
	public static final String ACTION_NAME = "PageSetupAction";
		
    /**
     * Singleton instance of this Action.
     */	
	public static final CVPageSetupAction PAGE_SETUP_ACTION = 
		new CVPageSetupAction(
			new ObservableState[] {EditableState.INSTANCE, NotLockedState.INSTANCE});
	
    /**
     * Create an instance of this ACTION.
     *
     * @param conditions A list of observable states which this class would
     * like to be informed about. Gathering the conditions here makes it
     * easy to {@link #isAvailable() decide} whether or not it is appropriate to
     * allow this strategy to participate in the current window's behaviour.
     */
	protected CVPageSetupAction(ObservableState[] conditions) {
		super(ACTION_NAME, conditions);
	}
	
    /**
     * Displays a PageSetup dialog and, based on user input, changes the page Setup.
     *
     * @param ae The event that triggered this action. Its precise content is
     * irrelevant: the only thing that matters is its presence, which indicates
     * that some code decided to cause this Action to execute.
     */
	public void actionPerformed(ActionEvent ae) {
		// Does nothing when there is no active window.
		CalcWindow window = ActiveWindowTracker.currentActiveWindow();
		if (window != null) {
			PrintManager pm = PrintManager.create(window.getBook().getActiveSheet());
			PageFormat defaultPageFormat = pm.getPrinterJob().defaultPage();
			// If the printer job's default page has zero width and zero height, no dialog is
			// shown.
			if (defaultPageFormat.getWidth() == 0 && defaultPageFormat.getHeight() == 0) {
				return;
			}               
			
			// The flag is static and shared with the print actions, so it stays true until another
			// action sets it.
			PrintManager.showDialog = true;            
			PageSetupDialog setup = createDialog();
			setup.pack();
			setup.setLocationRelativeTo((Component) window);
			setup.setVisible(true);
			// The dialog is disposed once setVisible returns, and createDialog builds a new one on
			// every run.
			setup.dispose();
		}
	}
	
    /**
     * Create the PageSetup dialog.
     *
     * @return PageSetup Dialog
     */
	protected PageSetupDialog createDialog() {
		// Protected so that subclasses can supply another dialog. It is always built for the
		// current active window.
		CalcWindow window = ActiveWindowTracker.currentActiveWindow();
		return new PageSetupDialog(window, true);
	}
	
    /**
     * Returns the icon as a relative path.
     *
     * @return The icon as a relative path.
     */
	protected String getIconPath() {
		return "com/tf/common/images/common_PageSetup_18.gif";
	}
	
    /**
     * Returns the long description of the Action.
     *
     * @return The long description of the Action.
     */
	protected String getLongDescription() {
		return CalcViewMessages.getString("ID_LONG_DESCRIPTION_PAGE_SETUP");
	}
	
    /**
     * Returns the tooltip text.
     *
     * @return The tooltip text.
     */
	protected String getTooltip() {
		return CalcViewMessages.getString("ID_TOOLTIP_PAGESETUP");
	}
	
    /**
     * Returns the menu text.
     *
     * @return The menu text.
     */
	protected String getMenuText() {
		return CalcViewMessages.getString("ID_MENU_STRING_PAGE_SETUP");
	}
	
    /**
     * Returns the mnemonic of the menu text.
     *
     * @return The mnemonic of the menu text.
     */
	protected int getMnemonic() {
		return CalcViewMessages.getString("ID_MNEMONIC_MENU_FILE_PAGESETUP").charAt(0);
	}
	
    /**
     * Returns whether the action is available.
     *
     * @return <code>true</code> always.
     */
	public boolean isAvailable() {
		return true;
	}
}
