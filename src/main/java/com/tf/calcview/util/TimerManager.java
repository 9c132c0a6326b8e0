package com.tf.calcview.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>A wrapper around {@link Timer} that allows reuse
 * of a single instance</p>

 */
public class TimerManager {

    private static TimerManager instance = null;
    private Timer timer;
    private int refCount = 0;
    private TimerTask pendingTask = null;

    private TimerManager() {
        timer = new Timer();
    }

    /**
     * <p>Returns the {@link TimerManager} singleton instance.</p>
     *
     * @return the {@link TimerManager} singleton instance
     */
    public static TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    /**
     * <p>Always returns {@code null}.</p>
     *
     * @return {@code null}
     */
    public TimerTask getPendingTask() {
        return null;
    }

    /**
     * Each call cancels the task and lowers refCount. At zero or below, the Timer is cancelled and
     * the singleton cleared, so the next getInstance builds a new Timer; a cancelled Timer accepts
     * no more tasks.
     */
    public int cancelTask(TimerTask task) {
        task.cancel();
        refCount--;
        if (refCount <= 0) {
            timer.cancel();
            instance = null;
            System.out.println("CVTimer::CVTimer.instance==null");
        }
        return refCount;
    }

    public void cancelPending() {
        if (pendingTask != null) {
            cancelTask(pendingTask);
        }
    }

}
