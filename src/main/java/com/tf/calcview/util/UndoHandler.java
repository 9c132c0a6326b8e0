/*
 * Undo/redo contract that also listens for undoable edits and accepts raw edits through onEdit.
 */
package com.tf.calcview.util;

import javax.swing.event.UndoableEditListener;

public interface UndoHandler extends UndoableEditListener {

    public boolean canUndo();

    public boolean canRedo();

    public void undo();

    public void redo();
    
    public void discardAllEdits();
    
    public void onEdit(Object edit);
}
