/*
 * Tracks whether the active window's book view is not editing, and recomputes this after a delay
 * rather than at once. Calling refresh only starts a timer; the recompute and any listener
 * notification happen when the timer fires.
 */
package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.view.BookView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class BookViewState extends ObservableState implements ActionListener {

    public static final ObservableState INSTANCE = new BookViewState();
    
    private static final int DELAY_MS = 500;

    private BookViewState() {
        // do nothing.
    }

    public boolean computeActive() {
        CalcWindow window = ActiveWindowTracker.currentActiveWindow();

        // With no window, or a window without a book view, the state counts as active.
        if (window == null) {
            return true;
        }

        BookView bookView = window.getBookView();

        if (bookView == null) {
            return true;
        }

        return !(bookView.isEditing());
    }
    
    public void refresh() {
        // Each call starts its own one-shot timer, so several quick refreshes each recompute after
        // 500 ms. Listeners are notified only when the value actually changes.
        Timer t = new Timer(DELAY_MS, this);
        t.setRepeats(false);
        t.start();
    }

    public void actionPerformed(ActionEvent e) {
        boolean oldValue = isActive();
        boolean newValue;

        active = newValue = computeActive();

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
}
