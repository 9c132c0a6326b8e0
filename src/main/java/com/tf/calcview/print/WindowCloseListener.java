package com.tf.calcview.print;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window close listener that clears the print-to-file option when the
 * print dialog window is closed.
 */
class WindowCloseListener extends WindowAdapter {
	private final PrintDialog owner;

	/**
	 * Keeps the dialog whose print-to-file option is reset on close.
	 */
	WindowCloseListener(final PrintDialog owner){
		this.owner = owner;
	}

	public void windowClosing(WindowEvent e) {
		// Runs on the close request, so print-to-file is off on the next use.
		owner.setPrintToFile(false);
	}
}
