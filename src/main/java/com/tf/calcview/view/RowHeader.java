package com.tf.calcview.view;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.action.CVScrollAction;
import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.CellViewScroller;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DataListener;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccformat.format.FormatListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * The Row header. This class represents the labels along the side
 * edge of the SpreadSheet, referring to the rows.  Handles
 * resize, selections, and listens to changes in the
 * properties of the sheetView to keep the view
 * rendering properly.
 */
public class RowHeader extends JComponent implements DataListener, CalcPropertyListener, FormatListener, CellViewScroller {
    /**
     * The sheet view.
     */
    protected SheetView owner = null;

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PRESSED = 1;
    protected static final int STATE_DRAGGING = 2;

    /** The current mouse state. */
    protected int mouseState;

    /**
     * The preferred width.
     */
    private int preferredWidth = 0;

    /**
     * The minimum width.
     */
    private int minWidth = 0;

    /**
     * The width of the digit.
     */
    private transient int digitWidth = 10;

    /**
     * The maximum width of the label.
     */
    private transient int maxLabelWidth = 0;

    /**
     * The CellMouseHandler that handles mouse events on this
     * RowHeader.
     */
    protected CellMouseHandler mouseHandler;

    /**
     * Set by updateFont and read by paintRows and drawRowLabel without null checks.
     */
    private FontMetrics metrics;
    private int baseline;

    /**
     * Creates a RowHeader.
     *
     * @param   sheet  the sheet view
     */
    public RowHeader(SheetView sheet) {
        owner = sheet;

        this.mouseHandler = createMouseHandler();

        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);

        AutoScrollHandler scrollHandler = sheet.getHostView().getPaintHelper();
        addMouseListener(scrollHandler);
        addMouseMotionListener(scrollHandler);

        // Must run before the first paint so that metrics and baseline are set.
        updateFont();
    }

    /**
     * Create the <code>CellMouseHandler</code> object 
     * that handle mouse events.
     * 
     * @return the listener for mouse events.
     */
    protected CellMouseHandler createMouseHandler() {
        return new CellMouseHandler(this);
    }
    
    /**
     * Returns the index of the first row.
     *
     * @return     the index of the first row.
     */
    public final int getFirstRow() {
        return owner.getVisibleRange().getFirstRow();
    }

    /**
     * Paints the row labels.
     *
     * @param g the context to paint with.
     */
    public void paintComponent(Graphics g) {

        // With no rows, nothing is painted, not even the gray fill.
        if (owner.getSheet().getRowCount() != 0) {

            paintRows(g);
        }
    } // end of paintComponent(Graphics g)

    /**
     * paints the rows of the SpreadSheet.
     *
     * @param g 
     */
    private void paintRows(Graphics g) {
        // Rebuilt on every paint from the labels actually drawn.
        maxLabelWidth = 0;
        int start = 0;
        int height = 0;

        int row = getFirstRow();
        int rowTo = getHeight();

        DocumentContext ctx = owner.getSheet();
        RangeSelection selection = ctx.getSelection();

        // The row > 0 guard keeps the hidden-row query from asking about row -1.
        boolean drawBorderInside = row > 0 && ctx.isRowHidden(row-1);
        
        // Worked example: baseline 16, zoom 1.0 and ascent 12 give round((16 - 12) / 2) + 2 = 4.
        // The label baseline is then 4 pixels above the row's bottom edge.
        int stringYOffset = Math.round((baseline
                        * ctx.getZoom() - Math.abs(metrics.getAscent()))
                        / 2f) + 2;

        // Stops once the next row would start below the bottom edge, or after row 65535.
        while(start <= rowTo && row <= 65535) {

            // the height.
            height = ctx.getRowHeight(row);

            // Empty row
            if (height == 0) {
                // A zero-height (hidden) row draws nothing and makes the next drawn row put its
                // top border inside.
                drawBorderInside = true;
            } else {

                drawRowBackground(g, start, start + height, row, drawBorderInside, 
                     selection.isRowSelected(row) && isSelecting(), stringYOffset);
                start += height;
                drawBorderInside = false;
            }

            row ++;
        }

        // Check whether the RowHeader need resize or not.
        int shortWidth = getWidth() < maxLabelWidth + digitWidth ? 1 : 0;
        int largeWidth = getWidth() > Math.max(minWidth, maxLabelWidth + digitWidth) ? 1 : 0;

        if (shortWidth != 0 || largeWidth != 0) {
            owner.getParent().doLayout();
        } else {
            // Clear out the rest of the view
            g.setClip(0,0,getWidth(),getHeight());
            g.clipRect(0,start,getWidth(),getHeight()-start);
            g.setColor(Color.GRAY);
            g.fillRect(0,start,getWidth(),getHeight()-start);
        }
    }

    protected boolean isSelecting() {
        return owner.getHostView().isSelectionEnabled();
    }

    protected final void drawRowBackground(Graphics g, int yStart, int yEnd, int row,
                                           boolean drawBorderInside, boolean isSelecting, int stringYOffset) {
        // Clip g to the bounds of this row so that the paints do not
        // overflow into other rows.
        g.setClip(0, 0, getWidth(), getHeight());
        // Resets the clip before intersecting; otherwise the previous row's clip would leave an
        // empty area.
        g.clipRect(0, yStart, getWidth(), yEnd - yStart);
        
        // Only do the selection color if selected/isCellEditable.selected
        Color targetColor = null;
        
        if (isSelecting) {
            targetColor = PanePainter.selectedHeaderColor;
        } else {
            targetColor = PanePainter.headerColor;
        }
        
        if (g.getColor() != targetColor) {
            g.setColor(targetColor);
        }

        g.fillRect(0, yStart, getWidth(), yEnd - yStart);

        g.setColor(PanePainter.outlineColor);
        
        // Draw the cell borders to this row
        if (drawBorderInside)
            g.drawRect(0, yStart, (getWidth() - 1), yEnd - yStart - 1);

        else
            g.drawRect(0, yStart-1, getWidth() - 1, (yEnd - yStart));

        drawRowLabel(g, yStart, yEnd, row, isSelecting, stringYOffset);
    }

    private void drawRowLabel(Graphics g, int yStart, int yEnd, int row, boolean isSelecting, int stringYOffset) {
        String value = null;

        // In zero-based mode row 0 is blank and row n is labelled n. Otherwise row n is labelled n
        // + 1.
        if (owner.getHostView().isZeroBased()) {
            if (row == 0) {
                value = "";
            } else {
                value = String.valueOf(row);
            }
        } else {
            value = String.valueOf(row + 1);
        }

        if (isSelecting)
            g.setColor(Color.white);
        else
            g.setColor(Color.black);

        // Calculate the width.
        int width = metrics.stringWidth(value);

        // The widest label seen during this paint feeds the width check in paintRows and the next
        // updateFont.
        if (width > maxLabelWidth) {
            // Extend the maximum label width.
            maxLabelWidth = width;
        }

        // Centred horizontally, with the baseline stringYOffset pixels above the row's bottom
        // edge.
        g.drawString(value, (getWidth() - width) / 2, yEnd - stringYOffset);
    }

    /**
     * Dispatch/Process <Code>MouseEvent</code>
     * @param e the mouse event.
     */
    protected void processMouseEvent(MouseEvent e) {
        if (!isShowing())
            return;

        dispatchMouseEvent(e);

        super.processMouseEvent(e);
    }

    /**
     * Forwards the mouse event to the cell cursor.
     * @param e the mouse event.
     */
    private void dispatchMouseEvent(MouseEvent e) {
        CellCursor cursor = CellCursor.getInstance();

        switch(e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                cursor.mousePressed(e);
                break;

            case MouseEvent.MOUSE_MOVED:
                cursor.mouseClicked(e);
                break;

            case MouseEvent.MOUSE_ENTERED:
                cursor.mouseReleased(e);
                break;

            case MouseEvent.MOUSE_DRAGGED:
                cursor.mouseDragged(e);
                break;
        }
    }

    /**
     * Recomputes the sizes and preferences based upon
     * the current state of sheetView.
     */
    public void validate() {
        // Without a sheet the cached font is left as it is.
        if ((owner.getSheet()) == null) {
            return;
        }

        updateFont();
    }

    /**
     * Gets the preferred size of this component.
     * @return the preferred size.
     */
    public Dimension getPreferredSize() {
        // Width is the value cached by updateFont; height follows the owner.
        return new Dimension(preferredWidth, owner.getHeight());
    }

    /**
     * Updates the view if something relevant has changed in the
     * model.
     *
     * @param ev the change notification
     */
    public void propertyChange(PropertyChangeEvent ev) {
        String pname = ev.getPropertyName();

        // Names are compared with ==, so senders must pass the same interned string constants.
        if (CalcViewUtil.isActiveProperty(pname) || pname == "zoom") {
            revalidate();
        }

        else if ((pname == "rowTop" || pname == "topRow")
                && isVisible()) {
            SelectionState selManager = owner.getHostView()
                    .getSizeCalc();
            MouseEvent knownMouseEvent = owner.getHostView()
                    .getSizeCalc().getLastMouseEvent();

            if (isActive() && isTracking() &&
                    knownMouseEvent.getSource() instanceof RowHeader &&
                    selManager.getSelectionMode() == 0) {

                // Forwards the event to the header that received the press, so only that header
                // extends the selection.
                if (knownMouseEvent.getSource() != this) {
                    ((RowHeader) knownMouseEvent.getSource()).propertyChange(ev);
                } else {
                    int newOffset = 0;
                    boolean isScrollToDown =
                        CVScrollAction.SCROLL_ACTION.getVerticalDelta() > 0;
                    newOffset = findVisibleRow(isScrollToDown ?
                        owner.getVisibleRange().getLastRow() : owner.getVisibleRange().getFirstRow());

                    // mark the drag as started so that the selection updates properly.
                    mouseHandler.setDragging(true);

                    mouseHandler.extendSelection(newOffset, true);
                }
            }
        }

        if (CalcViewUtil.isViewProperty(pname)
                || CalcViewUtil.isSelectionProperty(pname) || pname == "zoom") {
            repaint();
        }
    }

    /**
     * Finds a row near the given offset that is visible in the
     * given buffer(a pane.)
     * @param rowOffset a row offset to go.
     */
    private int findVisibleRow(int rowOffset) {
        CellRange visibleRange = owner.getVisibleRange();
        RangeSelection selection = owner.getSheet().getSelection();

        // If the last visible row is 40, an offset of 40 becomes 41 here and then 39 below. Any
        // offset past the last row also ends as 39.
        if (rowOffset == visibleRange.getLastRow()) {
            rowOffset ++;
        }

        if (!visibleRange.containsRow(rowOffset)) {
            if (rowOffset > visibleRange.getLastRow()) {
                rowOffset -= rowOffset - visibleRange.getLastRow() + 1;
            } else if (rowOffset > selection.getActiveRange().getFirstRow()) {
                rowOffset = visibleRange.getFirstRow();
            } else {
                rowOffset = visibleRange.getFirstRow() - 1;
            }
        }

        return rowOffset;
    }

    /**
     * Overridden to register DataListener.
     */
    public void addNotify() {
        super.addNotify();

        owner.getHostView().getBookWindow().addListener(this);
    }

    /**
     * Overridden to unregister DataListener.
     */
    public void removeNotify() {
        super.removeNotify();

        owner.getHostView().getBookWindow().removeListener(this);
    }

    /**
     * Fires a <code>SelectionChanged</code> event.
     * 
     * @param source the source of the event.
     * @param newSelection the new selection which is changed.
     */
    static void fireSelectionChanged(final Object source, final RangeSelection newSelection, boolean isFormulaSelection) {
        // The event goes to the active window, not to this header's owner, and a null window
        // fails. The old value is null and the new value is the selection; the property name
        // depends on isFormulaSelection.
        CalcWindow currentWindow = ActiveWindowTracker.currentActiveWindow();
        CalcPropertyEvent e = null;
            
        if (isFormulaSelection) {
            e = new CalcPropertyEvent(source, "formulaSelection", null, newSelection);
        } else {
            e = new CalcPropertyEvent(source, "selction", null, newSelection);
        }
        
        currentWindow.propertyChange(e);
    }

    /** 
     * Horizontal scrolling is not supported in the Row header.
     * @param x the position in pixel.
     * @return always 0.
     */
    public int getHorizontalScroll(int x) {
        return 0;
    }

    /**
     * Returns the row to scroll to in relation with the given y.
     *
     * @param y the position in pixel.
     * @return     the row number.
     */
    public int getVerticalScroll(int y) {
        return AutoScrollHandler.computeScrollDelta(owner.getSheet(), y, true, this);
    }

    /**
     * Horizontal scrolling doesn't work in the Row header.
     *
     * @param xPos
     */
    public void scrollHorizontal(int xPos) {
        // The row header scrolls only vertically, so horizontal scrolling is rejected.
        throw new IllegalStateException("Don't call scrollHor() on a Row Header");
    }

    /**
     * Scrolls the view vertically by the given amount.
     */
    public void scrollVertical(int yPos) {
        owner.setTopRow(owner.getTopRow() + yPos);
    }
    
    /**
     * Returns the range that is visible in the cell view.
     * 
     * @return the range that is visible in the cell view.
     */
    public CellRange getRange() {
        return owner.getVisibleRange();
    }

    /**
     * Determines whether the CellViewScroller is scrollable at this time.
     * 
     * @return true if the objects content is something that can be scrolled,
     *          false otherwise.
     */
    public boolean isScrollable() {
        return true;
    }

    /**
     * sets the 1st visible row of the view.
     *
     * @param rowTop the index of the row.
     */
    public void setScrollRow(int rowTop) {
        owner.setTopRow(rowTop);
    }

    /**
     * Setting the column is not supported in the Row header.
     *
     * @param colLeft the index of the column.
     */
    public void setScrollCol(int colLeft) {
        // The row header scrolls only vertically, so setting a column is rejected.
        throw new IllegalStateException("Don't call setScrollCol() on a Row Header");
    }

    /**
     * Handles mouse motion events.
     */
    protected void processMouseMotionEvent(MouseEvent e) {
        if (!isShowing())
            return;

        dispatchMouseEvent(e);

        DocumentContext ctx = owner.getSheet();

        boolean dragged = e.getID() == MouseEvent.MOUSE_DRAGGED;
        boolean dragHandleDragged = mouseState == STATE_DRAGGING;

        // In frozen panes, a drag that is not a drag of the handle goes to the drag handler, and
        // this header's motion listeners never see it.
        if (dragged && ctx.isFreezePanes() && !dragHandleDragged)
            owner.getHostView().getKeyHandler().mouseDragged(e);
        else
            processMotionEvent(e);
    }

    /**
     * Dispatch/Process <Code>MouseMotionEvent</code>.
     * @param e the MouseMotionEvent.
     */
    public void processMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
    }

	/**
	 * With a row split and a vertical scroll, the target is header 0 when rows are frozen and the
	 * sub pane is asked. It is header 1 when rows are not frozen and the main pane is asked.
	 * Otherwise it is this header.
	 */
	public CellViewScroller getScrollTarget(boolean isHorizontalScroll, boolean isSub) {
		RowHeader target = this;
        if (owner.getSheet().isRowSplit() && !isHorizontalScroll) {
            if (owner.isRowsFrozen()) {
                if (isSub) {
                    target = owner.getHostView().getRowHeaders()[0];
                }
            } else {
                if (!isSub) {
                    target = owner.getHostView().getRowHeaders()[1];
                }
            }
        }
        
        return target;
	}

    public boolean isActive() {
        return owner.getHostView().getSizeCalc().isPressed();
    }
	
    public void setActive(boolean active) {
        if (owner.getHostView().getSizeCalc().isPressed() != active) {
            owner.getHostView().getSizeCalc().setPressed(active);
        }
    }

    protected boolean isTracking() {
        return owner.getHostView().getPaintHelper().isScrolling();
    }

    SheetView getOwner() {
        return owner;
    }
    
    private void updateFont() {
        DocumentContext context = owner.getSheet();
        Book2 workbook = context.getBook();
        // Uses the workbook's first font directly, scaled by the current zoom.
        FontFormat format = (FontFormat) workbook.getFonts().get(0);

        Font normalFont = format.getFont(context.getZoom());
        setFont(normalFont);
        metrics = getFontMetrics(normalFont);
        baseline = context.getDefaultRowHeight();
        digitWidth = metrics.stringWidth("0");
        // Four digits wide; a digit width of 7 gives 28.
        minWidth = digitWidth << 2;
        // maxLabelWidth is the value from the last paint, which is 0 before the first one, so the
        // width starts at minWidth. A digit of 7 and a widest label of 28 give max(35, 28) = 35.
        preferredWidth = Math.max(maxLabelWidth + digitWidth, minWidth);
    }
}
