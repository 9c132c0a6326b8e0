package com.tf.calcview.view;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

/**
 * A button for selecting whole cells.
 *
 */
public class CornerSelectButton extends JComponent implements MouseListener,
                                                              com.tf.ccdoc.SheetViewComponent,
                                                              CalcPropertyListener {

    /**
     * The view whose active sheet this button selects and paints.
     */
    protected BookView host;

    /**
     * Creates a new instance of CornerSelectButton.
     *
     * @param host   the sheet view to handle this corner
     */
    public CornerSelectButton(BookView host) {
    	this.host = host;
        addMouseListener(this);
    }

    /**
     * Tests if any range of a selection spans the whole sheet.
     *
     * @param sel   the selection to test
     * @return <code>true</code> if a range of this selection spans the whole sheet, <code>false</code> otherwise
     */
    private static boolean hasSelection(RangeSelection sel) {
        // Stops at the first range that spans the whole sheet. An empty selection gives false.
        int unit = sel.getRangeCount();
        for (int i = 0; i < unit; i++) {
            if (sel.getRange(i).isWholeSheet()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paints this button, highlighted when the whole sheet is selected.
     *
     */
    protected void paintComponent(Graphics gfx) {
        // selection mode
        if (hasSelection(host.getActiveSheet().getSelection()) && host.isSelectionEnabled()) {
            // Highlighted only when a whole-sheet range exists and the host has selection enabled.
            gfx.setColor(PanePainter.selectedHeaderColor);
        } else {
            gfx.setColor(PanePainter.headerColor);
        }
        gfx.fillRect(0, 0, getWidth(), getHeight());
        gfx.setColor(PanePainter.outlineColor);
        // Width and height minus 1 keep the border inside the component.
        gfx.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }

    /**
     * Mouse input handler. Dummy implementation. Does nothing.
     * @param e the mouse event
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Mouse interaction handler. Changes the mouse cursor.
     *
     * @param e <code>MouseEvent</code> with data about this action
     */
    public void mouseEntered(MouseEvent e) {
    	// The cursor is set on entry and never reset in this class.
    	this.setCursor(SelectionMouseHandler2.tableCursor);
    }

    /**
     * Mouse interaction handler. Dummy implementation. Does nothing.
     * @param e the mouse event
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Mouse interaction handler. Notifies the window that selection dragging is not in progress.
     *
     * @param e <code>MouseEvent</code> with data about this action
     */
    public void mouseReleased(MouseEvent e) {
        // Tells the window that no selection drag is under way once the button is released.
        CalcPropertyEvent ne =
            new CalcPropertyEvent(this, "selectionDragStarted", null, Boolean.FALSE);

        this.host.getBookWindow().propertyChange(ne);
    }

    /**
     * Mouse interaction handler. Selects the whole sheet.
     *
     * @param e <code>MouseEvent</code> with data about this action
     */
    public void mousePressed(MouseEvent e) {
        DocumentContext controller = host.getActiveSheet();
        // The mode is set before the new selection is applied.
        RangeSelection sel = this.extendSelection(e, controller.getSelection());
        controller.setSelectionMode((short) 3);
        controller.setSelection(sel);
    }

    /**
     * Extend RangeSelection when the mouse is clicked.
     *
     * @param e the MouseEvent
     * @param sel the previous RangeSelection
     * @return the new extended RangeSelection
     */
    protected final RangeSelection extendSelection(MouseEvent e, RangeSelection sel) {
        DocumentContext controller = host.getActiveSheet();
        if (sel == null) {
            // A clone of the current selection is used only when none is passed.
            sel = (RangeSelection) controller.getSelection().clone();
        }
        // All three branches use the same range arguments. Control adds the range and moves the
        // active cell to the first visible cell. Shift keeps the active cell. Otherwise the range
        // replaces the selection and the active cell moves to the first visible cell.
        if (e.isControlDown()) { // control
            // add range
            int r = controller.getFirstVisibleRow();
            int c = controller.getFirstVisibleColumn();
            sel.addRange(false, 0, true, 0, false,
                  65535, true, 255);
            sel.setActiveCell(r, c); // become cell selection
        } else if (e.isShiftDown()) { // shift
            // extend range
            sel.setRange(sel.getActiveRow(), sel.getActiveColumn(),
                  false, 0, true, 0, false,
                  65535, true, 255);
        } else { // no control, no shift
            // reset range
            sel.setRange(controller.getFirstVisibleRow(), controller.getFirstVisibleColumn(), false,
                  0, true, 0, false,
                  65535, true, 255);
        }
        return sel;
    }

    /**
     * @see CalcPropertyListener#propertyChange(PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        boolean toRepaint = false;

        // Active-item or zoom changes need a new layout. Selection or zoom changes need a repaint.
        if (CalcViewUtil.isActiveProperty(prop) || prop == "zoom") {
            revalidate();
        }

        toRepaint |= CalcViewUtil.isSelectionProperty(prop);
        toRepaint |= prop == "zoom";

        if (toRepaint) {
            repaint();
        }
    }

    /**
     * Registers this button as a listener of the host's window.
     *
     */
    public void addNotify() {
        // Registered while displayable, and removed in removeNotify.
        super.addNotify();
        host.getBookWindow().addListener(this);
    }

    /**
     * Unregisters this button from the host's window.
     */
    public void removeNotify() {
        super.removeNotify();
        host.getBookWindow().removeListener(this);
    }
    
    /**
     * Returns the active sheet view of the host.
     */
    SheetView getRenderer() {
    	return this.host.getActiveSheetView();
    }
}
