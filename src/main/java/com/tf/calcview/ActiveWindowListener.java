/*
 * Feeds focus manager property changes into the ActiveWindowTracker: an "activeWindow" change
 * whose new window is a CalcWindow is set directly, and any other property is mapped to the
 * enclosing calc view of its new focus owner.
 */
package com.tf.calcview;

import com.tf.calcview.util.CalcViewUtil;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
* focus listener which updates the active calc window
*/
class ActiveWindowListener implements PropertyChangeListener {
	/** The active window tracker */
	private final ActiveWindowTracker tracker;
	
	ActiveWindowListener(ActiveWindowTracker tracker) {
		this.tracker = tracker;
	}
	
	/** {@inheritDoc} */
	public void propertyChange(PropertyChangeEvent event) {
		// The name is compared by reference, so only an identical interned string matches.
		if(event.getPropertyName() == "activeWindow") {
			Window window = (Window) event.getNewValue();
			if(window instanceof CalcWindow) {
				tracker.setActiveWindow((CalcWindow) window);
			}
		} else {
			CalcWindow view = CalcViewUtil.getParentCalcView((Component) event.getNewValue());
			if(view != null) {
				tracker.setActiveWindow(view);
			}  
		}
	}

}
