package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;

/**
 * Condition that is active while {@link ActionStateUpdater#canInsertSheet()} returns true.
 * 
 *
 */
public class HeaderStateCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final HeaderStateCondition instance = new HeaderStateCondition();

    /**
     * Re-read from the shared ActionStateUpdater on every refresh.
     */
    public boolean computeActive() {
        return ActionStateUpdater.INSTANCE.canInsertSheet();
    }

    /**
     * Always denies, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return false;
    }
    
    /**
     * Empty override, so a reset leaves this condition's state as it was.
     */
    @Override
    public void reset() {
    }
}
