/*
 * Narrows the edit-action state: paste is allowed only when the held clipboard contents are a
 * CopyDataSet of type 0. The system clipboard is never consulted.
 */
package com.tf.calcview.ui;

import com.tf.calcview.edit.ClipboardContents;
import com.tf.calcview.edit.CopyDataSet;
import com.tf.calcview.edit.EditClipboardHolder;

public class CellEditState extends EditActionState {

    public static final CellEditState INSTANCE3 = new CellEditState();

    protected boolean isEditMode() {

        ClipboardContents contents = EditClipboardHolder.INSTANCE.getContents();

        if (contents instanceof CopyDataSet
                && contents.getType() == 0) {
            return true;
        }

        return false;
    }

    protected boolean canPaste() {
        return isEditMode();
    }

}
