package com.tf.calcview.control;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards property changes to a delegate and refreshes the owner's caption
 * when the dialog invoker property changes.
 */
class ActionPropertyListener implements PropertyChangeListener {
    private PropertyChangeListener delegate;
    private ThemedActionButton owner;
    
    /**
     * The owner is re-captioned from its current Action, not from the event's values.
     */
    public ActionPropertyListener(ThemedActionButton owner, PropertyChangeListener delegate) {
        this.delegate = delegate;
        this.owner = owner;
    }
    
    /**
     * The delegate always handles the event first, so the caption is reapplied after its update.
     */
    public void propertyChange(PropertyChangeEvent e) {
        delegate.propertyChange(e);
        
        if (e.getPropertyName() == "DialogInvoker") {
            ThemedActionButton.applyCaption(owner, owner.getAction());
        }
    }
}
