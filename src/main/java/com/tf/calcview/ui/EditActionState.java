/*
 * Decides whether paste is available, and stays current by refreshing on window and clipboard
 * property changes. Internal clipboard contents of type 0 or 1 allow paste; otherwise the system
 * clipboard is checked for pastable data.
 */
package com.tf.calcview.ui;

import com.tf.calcview.CalcWindow;
import com.tf.calcview.edit.ClipboardContents;
import com.tf.calcview.edit.EditClipboardHolder;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.common.awt.ClipboardSupport;
import com.tf.common.awt.TransferChecker;

import java.beans.PropertyChangeEvent;

public class EditActionState extends ObservableState implements
        CalcPropertyListener, EditClipboardHolder {

    public static final EditActionState INSTANCE2 = new EditActionState();

    public boolean computeActive() {
        return canPaste();
    }

    public void attachTo(CalcWindow aWindow) {

        // Removing before adding keeps this state registered only once, even if attachTo runs
        // again for the same window. refresh runs even when the window is null.
        if (aWindow != null) {
            if (aWindow.getBook() != null) {
                aWindow.removeListener(this);
                aWindow.addListener(this);
            }
        }
        refresh();
    }

    protected boolean isEditMode() {
        ClipboardContents contents = EditClipboardHolder.INSTANCE.getContents();

        // Empty contents map to −1, so they never count as edit mode.
        int type = contents != null ? contents.getType() : -1;

        if (type == 0
                || type == 1) {
            return true;
        }

        return false;
    }

    protected boolean canPaste() {
        if (isEditMode()) {
            return true;
        }

        TransferChecker mTransfer = ClipboardSupport.getTransferChecker();
        mTransfer.setData(EditClipboardHolder.INSTANCE.fetchSystemContents());
        return mTransfer.isPastable();
    }

    public void propertyChange(PropertyChangeEvent aEvent) {
        String name = aEvent.getPropertyName();

        if (name == "activeWindow") {
            refresh();
        } else if (name == "clipboardContents") {
            refresh();
        }
    }
}
