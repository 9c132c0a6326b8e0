package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;

/**
 * <tt>ObservableState</tt> that depends on the shape selection of the active book.
 */
@SuppressWarnings("serial")
public class TextEditCondition extends ObservableState {

    public static final ObservableState instance = new TextEditCondition();

    /**
     * Creates a new TextEditCondition object.
     */
    private TextEditCondition() {}

    /**
     * Returns true if there is no book, if the selection count is 0, or if it is 1
     * and there is an active text component.
     * @return whether the condition is active.
     */
    @Override
    public boolean computeActive() {
        CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();

        if (calcWindow != null && calcWindow.getBook() != null) {

            // Number of shapes selected in the active book.
            int mode = calcWindow.getBook().getShapeContainer().getShapeList().getSelectionCount();

            // With exactly one shape selected, the condition is active only while the window
            // reports an active text component.
            if (mode == 1) {
                return calcWindow.getActiveTextComponent() != null;
            }

            // Two or more selected shapes make it inactive.
            return mode == 0;
        }

        // With no active window or no book, the condition is active.
        return true;
    }
}
