package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.MouseEvent;

/**
 * Holds the selection and mouse state used while handling UI events. The selection is stored as a
 * clone of the one passed in.
 */
public class SelectionState {
    /** The current selection. */
    private RangeSelection selection;

    /** The current state of the selection. */
    private byte selectionMode = 0;

    /** Whether the mouse is being dragged. */
    private boolean dragging;
    
    /**
     * Set while a mouse button is held down; see isPressed.
     */
    private boolean pressed;

    /** The saved mouse event. */
    private MouseEvent lastMouseEvent;
    

    /**
     * @return Returns the dragging.
     */
    public boolean isDragging() {
        return dragging;
    }

    /**
     * @param dragging The dragging to set.
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
    
    
    /**
     * Returns a copy of the current selection range.
     */
    public final CellRange getSelectionCopy() {
        // Returns a clone, so callers may change it freely. Returns null when no selection is set.
        return (this.selection == null) ? null : (CellRange)this.selection.getSelectedRange().clone();
    }
    

    /**
     * Returns the row containing the active cell of selection.
     */
    public final int getSelectionRow() {
        // Throws NullPointerException when no selection has been set; the same applies to
        // getSelectionCol.
        return this.selection.getActiveRow();
    }

    
    /**
     * Returns the column containing the active cell of selection.
     */
    public final int getSelectionCol() {
        return this.selection.getActiveCol();
    }
    
    
    /**
     * Returns RangeSelection that holds all information about cell selection.
     */
    public final RangeSelection getSelection() {
        // Returns the stored instance itself, not a copy, so changes made through it alter this
        // state.
        return (this.selection == null) ? null : this.selection;
    }


    /**
     * Sets the RangeSelection to use when handling UI events.
     */
    public final void setSelection(RangeSelection newSelection) {
        // The argument is cloned, so later changes made by the caller do not reach this state.
        this.selection = (newSelection == null) ? null : (RangeSelection)newSelection.clone();
    }


    /**
     * Returns the mode in which cell selection is in.
     */
    public final byte getSelectionMode() {
        return this.selectionMode;
    }


    /**
     * Sets current selection supporting mode.
     */
    public final void setSelectionMode(byte newMode) {
        this.selectionMode = newMode;
    }


    /**
     * Returns the saved mouse event.
     */
    public MouseEvent getLastMouseEvent() {
        return this.lastMouseEvent;
    }


    /**
     * Saves the mouse event.
     */
    public void setLastMouseEvent(MouseEvent mouseEvent) {
        this.lastMouseEvent = mouseEvent;
    }
    
    /**
     * Returns boolean value indicating the mouse button is pressed.
     */
    public boolean isPressed() {
        return this.pressed;
    }
    
    /** Set the pressed state of a mouse button. */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
