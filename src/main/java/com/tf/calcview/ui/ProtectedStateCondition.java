package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;

/**
 * Condition that is active while {@link ActionStateUpdater#canUseHyperlinks()} returns true.
 * 
 *
 */
public class ProtectedStateCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final ProtectedStateCondition instance = new ProtectedStateCondition();

    /**
     * Re-read from the shared ActionStateUpdater on every refresh.
     */
    public boolean computeActive() {
        return ActionStateUpdater.INSTANCE.canUseHyperlinks();
    }

    /**
     * Always allows, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return true;
    }
}
