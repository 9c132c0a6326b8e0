package com.tf.calcview.ui;

import com.tf.calcview.util.AttributeMap;
import com.tf.ccdoc.SheetState;

/**
 * Utility class for ui condition that changes when the document changes.
 *
 */
@SuppressWarnings("serial")
public abstract class AbstractUiCondition extends ObservableState {
    
    /**
     * Return true if the condition is allowed.  
     * @param attributes The attributes to query.
     * @return <tt>false</tt> if the condition is denied.
     */
    public abstract boolean isAllowed(AttributeMap attributes);
    
    /**
     * The default reaction to a document change is refresh(). The document argument is ignored.
     */
    public void onDocumentChanged(SheetState doc) 
    {
        refresh();
    }

    /**
     * Nothing to reset by default.
     */
    public void reset() {
    }
}
