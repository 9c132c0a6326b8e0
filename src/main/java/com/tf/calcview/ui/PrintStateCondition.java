package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;

/**
 * Condition that is active while {@link ActionStateUpdater#canUseClipboard()} returns true.
 * 
 *
 */
public class PrintStateCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final PrintStateCondition instance = new PrintStateCondition();

    /**
     * Re-read from the shared ActionStateUpdater on every refresh.
     */
    public boolean computeActive() {
        return ActionStateUpdater.INSTANCE.canUseClipboard();
    }

    /**
     * Always denies, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return false;
    }
}
