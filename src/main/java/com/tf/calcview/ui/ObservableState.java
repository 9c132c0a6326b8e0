/*
 * Base for on/off UI states: subclasses compute the value, refresh stores it, and listeners hear
 * only of real changes. Adding, removing and notifying listeners all lock the same list.
 */
package com.tf.calcview.ui;

import java.util.ArrayList;

public abstract class ObservableState {

    /**
     * Starts as true, so a first refresh that also computes true notifies nobody.
     */
    protected boolean active = true;

    protected ArrayList listeners = new ArrayList();

    public boolean isActive() {
        return active;
    }

    protected abstract boolean computeActive();

    public void addListener(StateListener aListener) {
        synchronized (listeners) {
            listeners.add(aListener);
        }
    }

    public void removeListener(StateListener aListener) {
        synchronized (listeners) {
            listeners.remove(aListener);
        }
    }

    public void refresh() {

        boolean oldValue = isActive();
        boolean newValue;

        active = newValue = computeActive();

        // Listeners are called in registration order while the list is locked.
        if (oldValue != newValue) {
            // fire change event.
            synchronized (listeners) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    StateListener listener = (StateListener) listeners.get(i);
                    listener.stateChanged(this);
                }
            }
        }
    }

    public String getTypeName() {
        return getClass().getName();
    }
}
