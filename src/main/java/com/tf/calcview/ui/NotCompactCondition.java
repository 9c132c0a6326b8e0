package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.calcview.view.ActionStateUpdater;
import com.tf.ccdoc.SheetState;

/**
 * Condition that is active while {@link ActionStateUpdater#canEditCells()} returns false.
 * 
 *
 */
public class NotCompactCondition extends AbstractUiCondition {
    /** The global instance for this condition. */
    public static final NotCompactCondition instance = new NotCompactCondition();

    /**
     * Always the opposite of CompactStateCondition, since both read canEditCells.
     */
    public boolean computeActive() {
        return !ActionStateUpdater.INSTANCE.canEditCells();
    }

    /**
     * Always denies, whatever the attributes.
     */
    public boolean isAllowed(AttributeMap attributes) {
        return false;
    }

    /**
     * Only delegates, so a document change still just calls refresh().
     */
    @Override
    public void onDocumentChanged(SheetState doc) {
        super.onDocumentChanged(doc);
    }
}
