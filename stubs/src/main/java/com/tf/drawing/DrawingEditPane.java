package com.tf.drawing;

import com.tf.drawing.handler.SelectShapeHandler;

/** Stand-in for the maker's drawing edit pane: the edit state of a layer container's shapes (the viewer never edits). */
public class DrawingEditPane {

    private final SelectShapeHandler tracker;

    public DrawingEditPane(LayerContainer container) {
        this.tracker = new SelectShapeHandler(container);
    }

    public boolean isEditMode() {
        return false;
    }

    public boolean isMoving() {
        return tracker.isTracking();
    }

    public SelectShapeHandler getSelectionTracker() {
        return tracker;
    }
}
