package com.tf.calcview.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer listener that copies the current progress range into the status bar's progress bar.
 */
class ProgressTimerListener implements ActionListener
{
	private final StatusBar owner;


	/**
	 * Creates a new ProgressTimerListener object.
	 */
	ProgressTimerListener(StatusBar owner)
	{
		this.owner = owner;
	}


	/**
	 * Is called when the action is received.
	 * 
	 * @param e the action event.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Holds the status bar's lock, which startProgress and stopProgress also use, so the range
		// cannot be cleared or replaced between the null check and the reads.
		synchronized(owner)
		{
			if (StatusBar.getProgressRange(owner) != null)
			{
				int start = StatusBar.getProgressRange(owner).getStartPage();
				int total = StatusBar.getProgressRange(owner).getPageCount();
				int current = StatusBar.getProgressRange(owner).getCurrentPage();

				// Sets value, extent, minimum and maximum in one model update. For example, start
				// 1, count 10 and current 4 shows 4 on a 1..10 bar.
				StatusBar.getProgressBar(owner).getModel().setRangeProperties(
					current, 0, start, total, false);
			}
		}
	}
}
