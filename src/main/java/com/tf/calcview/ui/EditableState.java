/*
 * Active when at least one book is open, and also when no application is current, so the state
 * starts permissive before any application exists.
 */
package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ApplicationContext;

public class EditableState extends ObservableState {

    public static final ObservableState INSTANCE = new EditableState();

    private EditableState() {
        // do nothing.
    }

    public boolean computeActive() {

        ApplicationContext app = ActiveWindowTracker.currentApplication();

        if (app == null) {
            return true;
        }

        return app.countOpenBooks() > 0;
    }
}
