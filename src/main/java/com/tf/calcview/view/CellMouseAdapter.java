package com.tf.calcview.view;

import com.tf.calcview.action.CVChangeActiveCellAction;
import com.tf.calcview.util.CalcViewUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <p>A MouseAdapter class to mouse input from users</p>
 */
public class CellMouseAdapter extends MouseAdapter {
    
    protected SheetView host;
    
    /**
     * Constructs a new cell mouse adapter aqainst the given <code>SheetView</code>
     * @param host  The <code>SheetView</code> which is owner of this adapter  
     */
    public CellMouseAdapter(SheetView host) {
        
        this.host = host;
    }
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {

        // Acts only on presses that isClickAllowed accepts. The cell and mouse position come from
        // the shared CellCursor, not from the event.
        if (isClickAllowed(e)) {
            com.tf.ccdoc.RangeSelection range = host.getSelection();
            CellCursor cursor = CellCursor.getInstance();
            int 
                px = cursor.getMouseX(), 
                py = cursor.getMouseY();
            int r = cursor.getRow();
            // Presses on a row past 65535 or a column past 255 are ignored.
            if (r > 65535) {
                return;
            }
            int c = cursor.getColumn();
            if (c > 255) {
                return;
            }
            if (host.hitTest(e).isEmpty()) {
                // Only a press outside the current range moves the active cell; a press inside
                // keeps the range for the selection that follows.
                if (! range.contains(r, c)) {
                    CVChangeActiveCellAction.instance.invokeAt(host.getSelection(), r, c, false);
                }
                // Checked in this order: whole sheet gives popup type 4, a selected row 2, a selected
                // column 3, anything else 1.
                if (range.isWholeSheetSelected()) {
                    host.getHostView().getViewModel().showPopup(4, host, px, py);
                } else if (range.isRowSelected(r)) {
                    host.getHostView().getViewModel().showPopup(2, host, px, py);
                } else if (range.isColumnSelected(c)) {
                    host.getHostView().getViewModel().showPopup(3, host, px, py);
                } else {
                    host.getHostView().getViewModel().showPopup(1, host, px, py);
                }
            }  
        }
    }
    
    /**
     * Returns whether or not the mouse click can be regarded as valid.
     * @return <code>true</code> if the mouse click is regarded as valid. 
     *         Otherwise, <code>false</code>
     */
    protected boolean isClickAllowed(MouseEvent e) {

        // Access mode 2 rejects every press.
        if (host.getSheet().getAccessMode() == 2) {
            return false;
        }
        // A press counts only when no drag selection is running and
        // CalcViewUtil.isPopupTrigger accepts the event; all other presses are rejected.
        if (! host.getHostView().getSizeCalc().isDragging() &&
                CalcViewUtil.isPopupTrigger(e)) {
            return true;
        }
        return false;
    }
}
