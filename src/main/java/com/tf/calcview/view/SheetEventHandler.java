/*
 * Callback interface whose single method receives the SheetView to act on.
 */
package com.tf.calcview.view;

public interface SheetEventHandler {
	public void handleEvent(SheetView sheedView);
}
