package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.ccdoc.Book2;

import java.awt.event.ActionEvent;

/**
 * CVPrevVisibleSheetAction moves selection to the previous visible sheet.
 */
public class CVPrevVisibleSheetAction extends CalcAction {

	/**
	 * Action constant.
	 */
	public static final String ACTION_NAME = "prevVisibleSheet";

	/**
	 * Singleton instance of this Action.
	 */
	public static final CVPrevVisibleSheetAction PREV_VISIBLE_SHEET_ACTION =
		new CVPrevVisibleSheetAction(
			new ObservableState[] {
				EditableState.INSTANCE, NotLockedState.INSTANCE});
	
	/**
	 * Creates an instance of this ACTION.
	 * 
	 * @param conditions A list of observable states which this class would
	 *                   like to be informed about. Gathering the conditions
	 *                   here makes it easy to {@link #isAvailable() decide}
	 *                   whether or not it is appropriate to allow this 
	 *                   strategy to participate in the current window's
	 *                   behavior.
	 */
	public CVPrevVisibleSheetAction(ObservableState[] conditions) {
		super(ACTION_NAME, conditions);
	}

	/**
	 * Not used the icon in this action.
	 * 
	 * @return null
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Not used the long description in this action.
	 * 
	 * @return null
	 */
	protected String getLongDescription() {
		return null;
	}

	/**
	 * Not used the tooltip text in this action.
	 * 
	 * @return null
	 */
	protected String getTooltip() {
		return null;
	}
	
	/**
	 * Moves selection to the previous visible sheet.
	 * 
	 * @param e The event that triggered this action.
	 */
	public void actionPerformed(ActionEvent e) {
		CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();
		Book2 book = calcWindow.getBook();
		// -1 means no visible sheet comes before the active one, and then nothing changes.
		int prevVisibleSheet = book.getPrevVisibleSheetIndex();
		if (prevVisibleSheet != -1) {
			// The view is scrolled to the target sheet before the book selects it.
			calcWindow.getBookView().onScroll(prevVisibleSheet);
			book.selectSheet(prevVisibleSheet);
		}
	}
}
