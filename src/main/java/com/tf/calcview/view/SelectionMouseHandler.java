/*
 * Turns presses and drags on a column header into whole-column selections, rows 0 to 65535, in the
 * owning sheet view's RangeSelection, through the CV selection actions. A press sets the anchor
 * column and then replaces the selection, extends it with Shift or adds a range with Ctrl. Each
 * drag step into a new column goes through extendSelection, which widens the active range, marks
 * the swept columns dirty in the host view's selection handler and fires a selection change.
 * Release clears the header's active flag.
 */
package com.tf.calcview.view;

import com.tf.calcview.action.CVAddSelectionRangeAction;
import com.tf.calcview.action.CVChangeActiveCellAction;
import com.tf.calcview.action.CVModifyActiveRangeAction;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Selects whole columns by mouse on the column header: the column counterpart of
 * CellMouseHandler.
 */
public class SelectionMouseHandler extends MouseAdapter implements MouseMotionListener {
    private final ColumnHeader host;
    /**
     * Column of the last press or the last drag step; extendSelection reads it before mouseDragged
     * overwrites it.
     */
    private int anchorColumn;
    /**
     * When set, the next extendSelection marks the whole active range dirty and then clears the
     * flag.
     */
    private boolean startPending;
    /**
     * Reused for every extension and wrapped in a new RangeUnion each time.
     */
    private final CellRange dragRect = new CellRange(0, 0, 0, 0);

    public SelectionMouseHandler(ColumnHeader host) {
        this.host = host;
    }

    public void setStartPending(boolean startPending) {
        this.startPending = startPending;
    }

    /**
     * Lets callers outside the package reach the package-private extendSelection.
     */
    public static void extendSelectionOf(SelectionMouseHandler handler, int column, boolean dragging) {
        handler.extendSelection(column, dragging);
    }

    private int columnAt(int x) {
        return host.getOwner().findColumnIndexAt(host.getFirstColumn(), x);
    }

    public void mousePressed(MouseEvent e) {
        SheetView owner = host.getOwner();
        if (owner.getSheet().getRowCount() == 0) {
            return;
        }
        int column = columnAt(e.getX());
        // A press that lands in no column (negative) or past column 255 leaves the selection
        // alone.
        if (column < 0 || column > 255) {
            return;
        }
        anchorColumn = column;
        host.setMode((byte) 0);
        DocumentContext doc = owner.getSheet();
        RangeSelection s = owner.getSelection();
        if (e.isShiftDown()) {
            CVModifyActiveRangeAction.INSTANCE.invoke3(doc, s, new CellRange(0, s.getActiveColumn(), 65535, column));
        } else if (e.isControlDown()) {
            CVAddSelectionRangeAction.instance.invoke(doc, s, new CellRange(0, column, 65535, column));
        } else {
            CVChangeActiveCellAction.instance.invokeAt(s, 0, column, false);
            s.setActiveRangeBounds(0, column, 65535, column);
            CVModifyActiveRangeAction.INSTANCE.invoke3(doc, s, s.getActiveRange());
        }
        RowHeader.fireSelectionChanged(this, s, false);
    }

    public void mouseDragged(MouseEvent e) {
        if (host.getOwner().getSheet().getRowCount() == 0) {
            return;
        }
        // Clamped, so dragging past either end of the header extends to column 0 or 255; events
        // that stay in the same column do nothing.
        int column = Math.max(0, Math.min(255, columnAt(e.getX())));
        if (column != anchorColumn) {
            extendSelection(column, false);
            anchorColumn = column;
        }
    }

    public void mouseReleased(MouseEvent e) {
        host.setActive(false);
    }

    /** Extends the active range from the active column to the given one. */
    void extendSelection(int column, boolean dragging) {
        if (!host.isActive()) {
            host.setActive(true);
        }
        SheetView owner = host.getOwner();
        RangeSelection s = owner.getSelection();
        int active = s.getActiveColumn();
        s.setActiveRangeBounds(0, Math.min(active, column), 65535, Math.max(active, column));
        if (dragging || startPending) {
            startPending = false;
            dragRect.setRange(0, Math.min(active, column), 65535, Math.max(active, column));
        } else {
            // Example: active column 2, anchor 5, drag to 7: the active range covers columns 2 to
            // 7, but only 5 to 7 are marked dirty.
            dragRect.setRange(0, Math.min(anchorColumn, column), 65535, Math.max(anchorColumn, column));
        }
        owner.getHostView().getSelectionHandler().accumulateDirty(new RangeUnion(dragRect));
        RowHeader.fireSelectionChanged(this, s, false);
    }

    public void mouseMoved(MouseEvent e) {
    }
}
