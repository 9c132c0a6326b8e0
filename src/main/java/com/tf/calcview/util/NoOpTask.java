package com.tf.calcview.util;

import java.util.TimerTask;

/**
 * <p>Time task that does nothing when run.</p>
 *
 */
class NoOpTask extends TimerTask {

    /**
     * Private, with no factory in this class, so only this class can create one.
     */
    private NoOpTask() {
    }

    public void run() {
        // noop
    }
}
