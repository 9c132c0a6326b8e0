/*
 * Turns mouse presses and drags on a row header into whole-row selections (columns 0 to 255) on
 * the active sheet. A press records the anchor row and, unless the active sheet reports mode 2,
 * rewrites the selection in applySelection, copies its ranges to the sheet and fires a selection
 * change. A drag clamps the row to 0..65535 and calls extendSelection only when the row differs
 * from the anchor; that call marks an area for repaint and fires a change. A release deactivates
 * the header and reports that dragging stopped. The flag set by setDragging is read and cleared by
 * the next drag that changes row.
 */
package com.tf.calcview.view;

import com.tf.calcview.action.CVAddSelectionRangeAction;
import com.tf.calcview.action.CVChangeActiveCellAction;
import com.tf.calcview.action.CVModifyActiveRangeAction;
import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * An instance of this class is responsible for the selection change caused by mouse
 * gesture on the row header.
 * 
 */
public class CellMouseHandler extends MouseAdapter implements MouseMotionListener {

    protected int lastRow;
    /**
     * Row of the last press, or of the last drag step that changed row; mouseDragged compares
     * against it, so extendSelection runs once per row crossed.
     */
    protected int anchorRow;
    private final RowHeader host;

    /**
     * Read and cleared by the next drag that reaches a new row, so it affects exactly one
     * extendSelection call.
     */
    private boolean dragging;
    /**
     * Reused for the repaint area of a plain drag step, so no range is allocated per mouse event.
     */
    private CellRange dragRect;

    public CellMouseHandler(RowHeader theHost) {
        host = theHost;
        lastRow = 0;
        dragging = false;
        dragRect = new CellRange();
    }

    /**
     * Handles mouse pressed event on the row header.
     */
    public void mousePressed(MouseEvent mouseevent) {
        // An empty sheet has no row to select, so the press is ignored.
        if(host.owner.getSheet().getRowCount() == 0)
        {
            return;
        }
        int row = rowAt(mouseevent.getY());
        // A press outside 0..65535 is dropped, while mouseDragged clamps the same values instead.
        if (row < 0 || row > 65535) {
            //ignore
            return;
        }
        
        anchorRow = row;
        handlePress(mouseevent, row);
    }
    
    protected void handlePress(MouseEvent mouseevent, int row) {
        // The selection mode is reset to 0 even when the mode-2 check below returns early.
        setSelectionMode((byte) 0);
	
        // The selection is left alone while the active sheet reports mode 2.
        if (host.owner.getHostView().getActiveSheet().getMode() == 2) {
            //ignore
            return;
        }
        
        DocumentContext adoc = host.owner.getHostView().getActiveSheet();
        RangeSelection s = host.owner.getSelection();
        // Compared before applySelection changes s: true when the sheet's selection object is not
        // the one the owner holds.
        boolean selectionChanged = adoc.getSelection() != s;
        
        s = applySelection(mouseevent, s, row);
        // Copies the updated ranges back so the sheet holds the same selection as the owner.
        adoc.setSelectionRanges(s.getRangeData());            
        
        RowHeader.fireSelectionChanged(this, s, selectionChanged);        
    }

    /**
     * Handles mouse up event on the row header.
     */
    public void mouseReleased(MouseEvent mouseevent) {
        host.setActive(false);

        // Boolean.FALSE as the new value tells the book window that a selection drag has ended.
        CalcPropertyEvent cpe = new CalcPropertyEvent(this,
                "selectionDragStarted", null, Boolean.FALSE);
        host.owner.getHostView().getBookWindow().propertyChange(cpe);
    }

    /**
     * Sets the new selection mode.
     */
    protected void setSelectionMode(byte mode) {
        host.owner.getHostView().getSizeCalc().setSelectionMode(mode);
    }

    /**
     * Handles mouse drag event on the row header.
     * Does NOT handle the autofill event.
     */
    public void mouseDragged(MouseEvent mouseevent) {
        if(host.owner.getSheet().getRowCount() == 0)
        {
            return;
        }
        int row = rowAt(mouseevent.getY());
        
        // Example: a drag below the last row giving 70000 becomes 65535, and one above the top
        // becomes 0.
        if (row > 65535) {
            row = 65535;
        } else if (row < 0) {
            row = 0;
        }

        // Stored before the row comparison, so it is kept even when the row has not changed.
        host.owner.getHostView().getSizeCalc().setLastMouseEvent(mouseevent);

        if (anchorRow != row) {
            // A local copy of the flag, cleared in the field, so the next drag step falls back to
            // the anchor-based repaint area.
            boolean _dragging = false;
            if(dragging) {
                _dragging = true;
                dragging = false;
            }
            extendSelection(row, _dragging);
            anchorRow = row;
        }
    }

    /**
     * Extends the selection to the given row.
     * @param row
     */
    protected void extendSelection(int row, boolean _dragging) {
        if (!host.isActive()) {
            host.setActive(true);
        }        
        
        RangeSelection s = host.owner.getSelection();
        boolean selectionChanged = (s != host.owner.getSheet().getSelection());
        CellRange ctxRange = host.owner.getVisibleRange();
        // With columns frozen, a row outside the visible range is pulled back. Example: visible
        // range ends at row 40 and row is 45, so row becomes 45 - 6 = 39.
        if (host.owner.isColsFrozen() && !ctxRange.containsRow(row)) {
            if (row > ctxRange.getEndRow()) {
                row -= (row - ctxRange.getEndRow() + 1);
            } else if (row > s.getActiveRange().getStartRow()) {
                row = ctxRange.getStartRow();
            } else {
                row = ctxRange.getStartRow() - 1;
            }
        }

        s.extendToRow(row);

        if (_dragging || dragging) {
            
            // In dragging mode the repaint area is the whole selection.
            host.owner.getHostView().getSelectionHandler().accumulateDirty(new RangeUnion(s.getRangeData()));
        } else {
            // anchorRow still holds the previous row here, since mouseDragged updates it after
            // this call. Example: anchor 10 and row 7 mark rows 7..10.
            dragRect.setRange(Math.min(anchorRow, row), 0, Math.max(anchorRow, row), 255);
            host.owner.getHostView().getSelectionHandler().accumulateDirty(new RangeUnion(dragRect));
        }
        
        RowHeader.fireSelectionChanged(this, s, selectionChanged);
    }

    /**
     * Unimplemented.
     */
    public void mouseMoved(MouseEvent mouseevent) {
    }

    /**
     * Returns the row for the %y% coordinate.
     * @param y (in view coordinates)
     */
    public final int rowAt(int y) {
        int row = host.getFirstRow();
        // The sheet converts the y offset into a row count relative to the header's first visible
        // row.
        row += host.owner.getSheet().getRowDelta(row, y);
        return row;
    }
    
    private final RangeSelection applySelection(MouseEvent me, RangeSelection selection, int row) {        
        boolean shift = me.isShiftDown();
        boolean ctrl = me.isControlDown();        
        final DocumentContext adoc = host.owner.getSheet();
        // Read before any change. Example: with shift, an active row of 3 and a click on row 8
        // give rows 3..8.
        final int backupRow = selection.getActiveRow();
        
        if (shift) {         
            CellRange cr = new CellRange(backupRow, 0, row, 255);
            CVModifyActiveRangeAction.INSTANCE.invoke3(adoc, selection, cr);
        } else if (ctrl) {            
            CellRange cr = new CellRange(row, 0, row, 255);
            CVAddSelectionRangeAction.instance.invoke(adoc, selection, cr);
        } else {
            CellRange cellRanges[] = adoc.getMergedCells().getRanges();
            CellRange selectionRange = null;            
            if (cellRanges != null) {
                for(int i = 0; i < cellRanges.length; i ++) {
                    // There is no break, so the last merged range containing the row gives the
                    // rows; the selection still spans all columns.
                    if (cellRanges[i].containsRow(row)) {
                        selectionRange = new CellRange(cellRanges[i].getFirstRow(), 0, cellRanges[i].getLastRow(), 255);
                    }
                }
            }
            
            // change active cell
            CVChangeActiveCellAction.instance.invokeAt(selection, row, 0, false);            
            
            if (selectionRange != null) {
                selection.setActiveRange(selectionRange);
            } else {
                selection.setActiveRangeBounds(row, 0, row, 255);
            }
            
            // merge selection
            CVModifyActiveRangeAction action = CVModifyActiveRangeAction.INSTANCE;
            action.invoke3(adoc, selection, selection.getActiveRange());
        }
        
        return selection;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

}
