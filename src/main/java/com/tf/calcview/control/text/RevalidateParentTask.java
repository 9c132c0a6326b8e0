/*
 * Runnable that lays out the editor's parent container, skipping a parent that is missing or
 * hidden.
 */
package com.tf.calcview.control.text;

import java.awt.Container;

class RevalidateParentTask implements Runnable {

	private final EditorTextPane component;

	RevalidateParentTask(EditorTextPane component) {
		this.component = component;
	}

	/**
	 * {@inheritDoc}
	 */
	public void run() {
		Container parent = component.getParent();
		if (parent != null && parent.isVisible()) {
			// Lays the parent out directly instead of revalidating it.
			parent.doLayout();
		}
	}
}
