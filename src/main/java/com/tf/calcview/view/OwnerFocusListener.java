package com.tf.calcview.view;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * A focus listener for a ShapeTextView. It notifies the owner of this
 * listener when the owner gains the focus.
 *
 * @see ShapeTextView#notifyChangeFor(ShapeTextView)
 */
class OwnerFocusListener extends FocusAdapter {
	
	private final ShapeTextView owner;

	/**
	 * The owner is fixed here. Each focus gain on the component this listener is attached to
	 * notifies that owner, not the event source.
	 */
	OwnerFocusListener(ShapeTextView owner) {
		this.owner = owner;
	}

	/**
	 * Notifies the owner of this listener when the focus is gained.
	 * @param e a FocusEvent.
	 * @see ShapeTextView#notifyChangeFor(ShapeTextView)
	 */
	public void focusGained(FocusEvent e) {
		ShapeTextView.notifyChangeFor(owner);
	}

}
