package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;

import java.awt.Rectangle;

/**
 * Tracks 'dirty' rectangles of a sheet that have been modified, but not repainted.  It is used to
 * minimize painting that needs to be done.
 */
public class DirtyRegionTracker {
    
    /** The book view whose panes are repainted. */
    private BookView sheetView;
    
    
    /**
     * Holds one accumulated dirty rectangle per pane. A null slot means nothing is accumulated for
     * that pane.
     */
    private Rectangle[] dirtyRects;
    
    
    /** The last range view added to the pending list. */
    private RangeBase pendingView;

    
    /**
     * Creates a new DirtyRegionTracker. 
     */
    public DirtyRegionTracker(BookView sheetView) {
        this.sheetView = sheetView;
        // There are always four slots, so valid pane indexes are 0 to 3.
        this.dirtyRects = new Rectangle[4];
    }
    
   
    public boolean hasPendingView() {
        return pendingView != null;
    }
    
    
    /**
     * Adds the given RangeBase to the dirty rectangle pending list.
     */
    public void accumulateDirty(RangeBase pendingView) {
        
        DocumentContext dc = sheetView.getActiveSheet();
        
        // Split and frozen sheets track all four panes; otherwise only pane 3 is tracked.
        if(dc.isSplit() || dc.isFrozen()) {
            // This is a split pane or frozen pane
            for (int i = 0; i < 4; i++) {
                // If the new bounds are null, that pane's accumulated area is kept as it is.
                Rectangle repaintRec = pendingView.getRangeBounds(sheetView.getSheetViewAt(i));
                // Add rectangle to pending list
                if (this.dirtyRects[i] != null && repaintRec != null)
                    repaintRec = repaintRec.union(this.dirtyRects[i]);
                if (repaintRec != null) this.dirtyRects[i] = repaintRec;
            }
        } else{
            Rectangle repaintRec = pendingView.getRangeBounds(sheetView.getSheetViewAt(3));
            // Add rectangle to pending list
            if (this.dirtyRects[3] != null && repaintRec != null)
                repaintRec = repaintRec.union(this.dirtyRects[3]);
            if (repaintRec != null) this.dirtyRects[3] = repaintRec;
        }
        
        // Only the latest view is kept. It marks work as pending even when every rectangle is
        // null.
        this.pendingView = pendingView;
    }
    
    
    /**
     * Repaints the specified range in the visible panes.
     */
    public void repaintRange(CellRange range) {
        if (range == null) {
            return;
        }

        // A split or frozen sheet repaints all four panes here; otherwise only the active view.
        if (sheetView.getActiveSheet().isSplit() || sheetView.getActiveSheet().isFrozen()) {
            // This is a split pane; do it for all four panes
            for (int i = 0; i < 4; i++) {
                SheetView sView = sheetView.getSheetView(i);
                Rectangle inter = CellGeometry.getIntersectionRectangle(sView, range);
                if (inter != null) sView.repaint(inter);
            }
        } else {
            // Only do it for the active sheet view
            SheetView sView = sheetView.getActiveSheetView();
            Rectangle inter = CellGeometry.getIntersectionRectangle(sView, range);
            if (inter != null) sView.repaint(inter);
        }
    }
    
    
    /**
     * Repaints the specified pane from the dirty rectangle pending list.
     */
    public void repaintPane(int pane) {
        // With a pending view but a null rectangle, this pane is not repainted. With nothing
        // pending, the whole pane is repainted.
        if (this.dirtyRects[pane] != null) {
            // Repaint only the accumulated area
            this.sheetView.getSheetViewAt(pane).repaint(this.dirtyRects[pane]);
        } else if (this.pendingView == null) {
            this.sheetView.getSheetViewAt(pane).repaint();
        }
    }
    

    /**
     * Removes the specified pane from the dirty pending list.
     */
    public void clearPane(int pane) {
        this.dirtyRects[pane] = null;
        // Check if the pending list is now empty
        boolean empty = true;
        // The pending view is dropped only once every pane's rectangle has been cleared.
        for (int i = 0; i < 4; i++) {
            if (this.dirtyRects[i] != null) {
                empty = false;
                break;
            }
        }
        if (empty) {
            this.pendingView = null;
        }
    }
    

    /**
     * Clears the entire dirty rectangle pending list.
     */
    public void clearAll() {
        if (this.pendingView != null) {
            for (int i = 0; i < 4; i++) this.dirtyRects[i] = null;
            this.pendingView = null;
        }
    }
}
