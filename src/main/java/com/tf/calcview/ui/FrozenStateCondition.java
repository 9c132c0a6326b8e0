package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;

/**
 * Condition that is active while {@link ActionStateUpdater#canUseFilter()} returns true.
 * 
 *
 */
public class FrozenStateCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final FrozenStateCondition instance = new FrozenStateCondition();

    /**
     * Re-read from the shared ActionStateUpdater on every refresh.
     */
    public boolean computeActive() {
        return ActionStateUpdater.INSTANCE.canUseFilter();
    }

    /**
     * Always denies, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return false;
    }
}
