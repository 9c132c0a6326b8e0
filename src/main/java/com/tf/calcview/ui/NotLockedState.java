/*
 * Active only while no background file-save task is running, as reported by the save thread.
 */
package com.tf.calcview.ui;

import com.tf.calcview.util.FileSaveThread;

public class NotLockedState extends ObservableState {

    public static final ObservableState INSTANCE = new NotLockedState();

    private NotLockedState() {
        // do nothing.
    }

    public boolean computeActive() {
        return !FileSaveThread.hasRunningTasks();
    }
}
