package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;

/**
 * Condition that is active while {@link ActionStateUpdater#canEditCells()} returns true.
 * 
 *
 */
public class CompactStateCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final CompactStateCondition instance = new CompactStateCondition();

    /**
     * Re-read from the shared ActionStateUpdater on every refresh.
     */
    public boolean computeActive() {
        return ActionStateUpdater.INSTANCE.canEditCells();
    }

    /**
     * Always denies, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return false;
    }
}
