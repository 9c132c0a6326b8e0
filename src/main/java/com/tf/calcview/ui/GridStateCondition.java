package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;

/**
 * Condition that is active while {@link ActionStateUpdater#canFormatCells()} returns true.
 * 
 *
 */
public class GridStateCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final GridStateCondition instance = new GridStateCondition();

    /**
     * Re-read from the shared ActionStateUpdater on every refresh.
     */
    public boolean computeActive() {
        return ActionStateUpdater.INSTANCE.canFormatCells();
    }

    /**
     * Always allows, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return true;
    }
}
