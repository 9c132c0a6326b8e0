package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;

/**
 * Condition that is active while {@link ActionStateUpdater#canSortRange()} returns true.
 * 
 *
 */
public class ToolbarStateCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final ToolbarStateCondition instance = new ToolbarStateCondition();

    /**
     * Re-read from the shared ActionStateUpdater on every refresh.
     */
    public boolean computeActive() {
        return ActionStateUpdater.INSTANCE.canSortRange();
    }

    /**
     * Always allows, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return true;
    }
}
