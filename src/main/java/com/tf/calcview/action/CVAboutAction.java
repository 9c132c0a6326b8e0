/*
 * Opens the about dialog for the active window, using it as the owner only when it is a Frame;
 * with no active window the action does nothing.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.IconLoader;
import com.tf.calcview.ui.ObservableState;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.AboutDialogUtil;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;

public class CVAboutAction extends CalcAction {

	public static final String NAME = "AboutAction";
	/**
	 * Shared instance with no observable states, as used on the viewer toolbar.
	 */
	public static final CVAboutAction instance = new CVAboutAction(null);

	public CVAboutAction(ObservableState[] stateKeys) {
		super(NAME, stateKeys);
	}
	
	public void actionPerformed(ActionEvent event) {
		CalcWindow w = ActiveWindowTracker.currentActiveWindow();
		if (w != null) {
			Frame frame = null;
			// Non-Frame windows leave the owner null, and the image is loaded against that null
			// owner as well.
			if (w instanceof Frame){
				frame = (Frame)w;
			}
			AboutDialogUtil.showAboutDialog(frame,
	          			IconLoader.loadImage("com/tf/calcview/images/calc_CalcViewerAbout.jpg", frame),
	          			Color.BLACK, ResourceManager.getString("@@TFCALC@@"));	
		}
	}
	
	protected String getIconPath() {
		return "com/tf/calcview/images/calc_AboutIcon.gif";
	}

	protected String getLongDescription() {
		return CalcViewMessages.getString("ID_LONG_DESCRIPTION_ABOUT");
	}

	protected String getToolTipText() {
		return CalcViewMessages.getString("ID_TOOLTIP_ABOUT");
	}
	
	/**
	 * Reports the action as enabled whatever the window state.
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
}
