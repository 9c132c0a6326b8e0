package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;

/**
 * Condition that is active while {@link ActionStateUpdater#canCopyCells()} returns true.
 * 
 *
 */
public class ScrollStateCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final ScrollStateCondition instance = new ScrollStateCondition();

    /**
     * Re-read from the shared ActionStateUpdater on every refresh.
     */
    public boolean computeActive() {
        return ActionStateUpdater.INSTANCE.canCopyCells();
    }

    /**
     * Always allows, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return true;
    }
}
