package com.tf.calcview.view;

import com.tf.calcview.action.CVScrollAction;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.CellViewScroller;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DataListener;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccformat.format.FormatListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * The Column header. This class represents the labels along the top
 * edge of the SpreadSheet, referring to the columns.  Handles
 * selections, and listens to changes in the
 * properties of the sheetView to keep the view
 * rendering properly.
 */
public class ColumnHeader extends JComponent implements DataListener, CalcPropertyListener, FormatListener, CellViewScroller {
    /**
     * The sheet view.
     */
    protected SheetView view;
    /**
     * Created through the overridable createMouseHandler so subclasses can supply their own
     * handler.
     */
    protected SelectionMouseHandler mouseHandler;
    private FontFormat columnFormat;

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PRESSED = 1;
    protected static final int STATE_DRAGGING = 2;

    /** The current mouse state. */
    protected int mouseState;

    /**
     * Constructs a ColumnHeader.
     * @param sheet  the sheet view
     */
    public ColumnHeader(SheetView sheet) {
        this.view = sheet;
        // This overridable call runs from the constructor, before any subclass fields are
        // initialised.
        mouseHandler = createMouseHandler();

        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);

        // The host view's shared auto-scroll handler receives the same mouse events as the
        // selection handler.
        AutoScrollHandler scrollHandler = view.getHostView().getPaintHelper();
        addMouseListener(scrollHandler);
        addMouseMotionListener(scrollHandler);

        // Must run before the first paint, because drawColumnLabel reads columnFormat without a
        // null check.
        updateFormats();
    }

    protected SelectionMouseHandler createMouseHandler() {
        return new SelectionMouseHandler(this);
    }

    /**
     * Returns the index of the first column.
     *
     * @return     the index of the first column.
     */
    protected final int getFirstColumn() {
        return view.getVisibleRange().getFirstColumn();
    }

    /**
     * Paints the column labels.
     *
     * @param g the context to paint with.
     */
    public void paintComponent(Graphics g) {
        paintColumns(g);
    } // end of paintComponent(Graphics g)

    /**
     * Draws the background and the outline of one column label and then
     * the label itself.
     *
     * @param x_start the left edge of the column.
     * @param x_end the right edge of the column.
     * @param column the column index.
     * @param drawBorderInside whether the outline is drawn inside the column.
     * @param isSelected whether the column is drawn as selected.
     */
    private final void drawColumnBackground(Graphics g, int x_start, int x_end, int column, boolean drawBorderInside, boolean isSelected) {

        // Need to intersect the bounds with the visible rectangle of the 
        // buffer/sheetView.
        g.setClip(0, 0, getWidth(), getHeight());
        // clipRect intersects with the current clip, so the clip is first reset to the whole
        // component. Without the reset, the previous column's clip would leave an empty area and
        // nothing would draw.
        g.clipRect(x_start, 0, x_end - x_start, getHeight());

        // Only do the selection color if selected/isCellEditable.selected
        Color targetColor = null;
        
        if (isSelected) {
            targetColor = PanePainter.selectedHeaderColor;
        } else {
            targetColor = PanePainter.headerColor;
        }
        
        if (g.getColor() != targetColor) {
            g.setColor(targetColor);
        }
        
        g.fillRect(x_start, 0, x_end - x_start, getHeight());

        // Also here we draw the outline
        g.setColor(PanePainter.outlineColor);
        
        // In the default case the left edge sits at x_start - 1, outside the clip, so only the
        // right edge shows and neighbouring columns share one line. After a hidden column, the
        // whole outline is drawn inside so the left edge is visible.
        if (drawBorderInside) 
            g.drawRect(x_start, 0, (x_end - x_start) - 1, getHeight() - 1);
        else
            g.drawRect(x_start - 1, 0, (x_end - x_start), getHeight() - 1);

        drawColumnLabel(g, x_start, x_end, column, isSelected);
    }
    // ////////////////////////////////////////////////

    /**
     * Change the cached formatting objects.
     */
    private void updateFormats() {
        Book2 workbook = view.getSheet().getBook();

        // The header font comes from the workbook's first cell format. This assumes at least one
        // cell format and a valid font index.
        CellFormat format = (CellFormat) workbook.getCellFormats().get(0);

        columnFormat = (FontFormat) workbook.getFonts().get(format.getFontIndex());
    }

    private void paintColumns(Graphics g) {
        int start = 0;
        int width = 0;

        int col = getFirstColumn();
        int colTo = getWidth();

        DocumentContext ctx = view.getSheet();
        RangeSelection selection = ctx.getSelection();

        boolean drawBorderInside = ctx.isColumnHidden(col - 1);

        // Stops once the next column would start past the right edge, or after column 255.
        while(start <= colTo && col <= 255) {
            width = ctx.getColumnWidths().getWidth(col, ctx.getZoom());

            // Empty column
            if (width == 0) {
                // A zero-width (hidden) column draws nothing and makes the next drawn column put
                // its left border inside.
                drawBorderInside = true;
            } else {
                // The selected colour is used only while the host view shows the selection.
                drawColumnBackground(g, start, start + width, col, drawBorderInside, selection.isColumnSelected(col) && isSelecting());

                start += width;
                drawBorderInside = false;
            }

            col ++;
        }
        
        // Clear out the rest of the view
        g.setClip(0,0,getWidth(),getHeight());
        // Paints the area right of the last drawn column gray. If the columns fill the width, the
        // width is zero or negative and nothing is filled.
        g.clipRect(start,0,getWidth()-start,getHeight());
        g.setColor(Color.GRAY);
        g.fillRect(start,0,getWidth()-start,getHeight());
        
    }

    protected boolean isSelecting() {
        return view.getHostView().isSelectionEnabled();
    }

    private void drawColumnLabel(Graphics g, int x_start, int x_end, int col, boolean isSelected) {
        float zoom = view.getSheet().getZoom();
        Font font = columnFormat.getFont(zoom);
        FontMetrics fm = columnFormat.getFontMetrics(zoom);
        g.setFont(font);

        String value = columnLabel(col);

        if (isSelected)
            g.setColor(Color.white);
        else
            g.setColor(Color.black);

        g.drawString(value, x_start + ((x_end - x_start) - fm.stringWidth(value)) / 2, 
            getHeight() - fm.getLeading() - fm.getDescent());
    }

    /**
     * Converts a column index to letters: 0 is "A", 25 is "Z", 26 is "AA", 27 is "AB" and 701 is
     * "ZZ". In zero-based mode column 0 gets an empty label and column 1 is "A".
     */
    private String columnLabel(int number) {
        String result = "";
        if (view.getHostView().isZeroBased()) {
            if (number == 0) {
                return result;
            } else {
                number--;
            }
        }

        for (;
            number >= 26;
            number = (number/26) - 1) {
            result = "" + (char)(65 + number%26) + result;
        }

        result = "" + (char)(65 + number) + result;
        return result;
    }

    /**
     * Gets the offset of a column relative to the first visible column.
     * @param column the column index.
     */
    protected final int getColumnOffset(int column) {
        int firstCol = getFirstColumn();
        return view.getSheet().getColumnDistance(firstCol, column);
    }

    /**
     * Recomputes the cached formats based upon
     * the current state of sheetView.
     */
    public void validate() {
        updateFormats();
    }

    /**
     * Updates the view if something relevant has changed in the
     * model.
     *
     * @param ev the change notification
     */
    public void propertyChange(PropertyChangeEvent ev) {
        String pname = ev.getPropertyName();

        // Names are compared with ==, so senders must pass the same interned string constants. A
        // name built at run time never matches.
        if (CalcViewUtil.isActiveProperty(pname) || pname == "zoom") {
            revalidate();
        }
        else if ((pname == "colLeft" || pname == "leftCol") 
                && isVisible()) {
            SelectionState selManager = view.getHostView().getSizeCalc();
            MouseEvent knownMouseEvent = view.getHostView()
                    .getSizeCalc().getLastMouseEvent();

            if (isActive() && isTracking() && 
                    knownMouseEvent.getSource() instanceof ColumnHeader &&
                    selManager.getSelectionMode() == 0) {

                // Forwards the event to the header that received the press, so only that header
                // extends the selection.
                if (knownMouseEvent.getSource() != this) {
                    ((ColumnHeader) knownMouseEvent.getSource()).propertyChange(ev);
                } else {
                    int newOffset = 0;
                    boolean isScrollToRight = 
                        CVScrollAction.SCROLL_ACTION.getHorizontalDelta() > 0;
                    newOffset = findVisibleColumn(isScrollToRight ?
                        view.getVisibleRange().getLastColumn() : view.getVisibleRange().getFirstColumn());

                    // we got to setStartPending's to update properly.
                    mouseHandler.setStartPending(true);

                    SelectionMouseHandler.extendSelectionOf(mouseHandler, newOffset, true);
                }
            }
        }

        // This is not exclusive with the checks above: a zoom change both revalidates and
        // repaints.
        if (CalcViewUtil.isViewProperty(pname)
                || CalcViewUtil.isSelectionProperty(pname) || pname == "zoom") {
            repaint();
        }
    }

    /**
     * Finds a column near the given offset that is visible in the
     * given buffer(a pane.)
     * @param columnOffset a column offset to go.
     */
    private int findVisibleColumn(int columnOffset) {
        // With frozen panes, the range of a pane on the other side is used instead of this view's:
        // pane 1 (right) for positions 2 and 3 when the offset is at or past the last column, and
        // pane 3 (left) for positions 0 and 1 when it is before the first column.
        CellRange visibleRange = view.getVisibleRange();
        DocumentContext context = view.getSheet();
        short position = view.getSheetIndex();

        // With frozen panes the offset may lie in another pane.
        if (context.isFreezePanes()) {
            // Check whether the offset is visible or not.
            if ((position == 3 
                || position == 2)
                && columnOffset >= visibleRange.getLastColumn()) {
                visibleRange = view.getHostView().getSheetView(
                        1).getVisibleRange();
            
            // Check whether the offset is visible in the view 
            // or not(in the sub-view).
            } else if ((position == 1 
                || position == 0)
                && columnOffset < visibleRange.getFirstColumn()) {
                visibleRange = view.getHostView().getSheetView(
                        3).getVisibleRange();
            }
        }

        RangeSelection selection = view.getSheet().getSelection();

        // If the last visible column is 20, an offset of 20 becomes 21 here and then 19 below. Any
        // offset past the last column also ends as 19.
        if (columnOffset == visibleRange.getLastColumn()) {
            columnOffset ++;
        }

        if (!visibleRange.containsColumn(columnOffset)) {
            if (columnOffset > visibleRange.getLastColumn()) {
                columnOffset -= columnOffset - visibleRange.getLastColumn() + 1;
            } else if (columnOffset > selection.getActiveRange().getFirstColumn()) {
                columnOffset = visibleRange.getFirstColumn();
            } else {
                columnOffset = visibleRange.getFirstColumn() - 1;
            }
        }

        return columnOffset;
    }

    /**
     * Overridden to register DataListener.
     */
    public void addNotify() {
        // Listens to the data source only while displayable; removeNotify undoes this, so the
        // registration is never doubled.
        super.addNotify();

        view.getHostView().getBookWindow().addListener(this);
    }

    /**
     * Overridden to unregister DataListener.
     */
    public void removeNotify() {
        super.removeNotify();

        view.getHostView().getBookWindow().removeListener(this);
    }

    /**
     * Returns the column to scroll to in relation with the given x.
     *
     * @param x the position in pixel.
     * @return the column number.
     */
    public int getHorizontalScroll(int x) {
        return AutoScrollHandler.computeScrollDelta(view.getSheet(), x, false, this);
    }

    /** This method is to return the row number to scroll in relation with
     * the given y.
     * @param y the position in pixel.
     * @return the row number in relation with <code>y</code>.
     */
    public int getVerticalScroll(int y) {
        return 0; // 0 means there's no scroll.
    }
    
    /**
     * Scroll the view horizontally by the given amount in relation to the
     * current scroll position.
     * 
     * @param delta the amount to scroll, in columns.
     */
    public void scrollHorizontal(int delta) {
        view.setLeftColumn(view.getLeftColumn() + delta);
    }
    
    /**
     * Vertical scrolling does nothing in the Column header.
     * 
     * @param delta the amount to scroll.
     */
    public void scrollVertical(int delta) {
    }

    /**
     * Returns the range that is visible in the cell view.
     * 
     * @return the range that is visible in the cell view.
     */
    public CellRange getRange() {
        return view.getVisibleRange();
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
     * Setting the row is not supported in the Column header.
     *
     * @param visRow1 
     */
    public void setScrollRow(int visRow1) {
        // The column header scrolls only horizontally, so setting a row is rejected.
        throw new IllegalStateException("Don't call setScrollRow() on a Column Header.");
    }

    /**
     * sets the 1st visible column.
     *
     * @param colLeft the index of column.
     */
    public void setScrollCol(int colLeft) {
        view.setLeftColumn(colLeft);
    }


    /**
     * Processes mouse events occurring on this cellView by
     * dispatching them to the cell cursor first.
     * 
     * @param e the mouse event.
     */
    protected void processMouseEvent(MouseEvent e) {
        // Hidden headers ignore mouse events entirely, including forwarding to the cell cursor.
        if (!isShowing())
            return;

        // The cell cursor sees the event before this component's registered listeners.
        dispatchMouseEvent(e);

        super.processMouseEvent(e);
    }

    /**
     * Handles mouse motion events.
     */
    protected void processMouseMotionEvent(MouseEvent e) {
        if (!isShowing())
            return;

        dispatchMouseEvent(e);

        DocumentContext ctx = view.getSheet();

        boolean dragged = e.getID() == MouseEvent.MOUSE_DRAGGED;
        boolean dragHandleDragged = mouseState == STATE_DRAGGING;

        // In frozen panes, a drag that is not a drag of the handle goes to the drag handler, and
        // this header's motion listeners never see it.
        if (dragged && ctx.isFreezePanes() && !dragHandleDragged)
            view.getHostView().getKeyHandler().mouseDragged(e);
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
     * Forwards the mouse event to the cell cursor.
     * @param e the mouse event.
     */
    private void dispatchMouseEvent(MouseEvent e) {
        CellCursor cursor = CellCursor.getInstance();

        // Event types not listed here are not forwarded to the cursor.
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
	 * With a column split and a horizontal scroll, the target is header 0 when columns are frozen
	 * and the sub pane is asked. It is header 1 when columns are not frozen and the main pane is
	 * asked. Otherwise it is this header.
	 */
	public CellViewScroller getScrollTarget(boolean isHorizontalScroll, boolean isSub) {
		ColumnHeader target = this;
		
        if (view.getSheet().isColumnSplit() && isHorizontalScroll) {
            if (view.isColsFrozen()) {
                if (isSub) {
                    target = view.getHostView().getColumnHeaders()[0];
                }
            } else {
                if (!isSub) {
                    target = view.getHostView().getColumnHeaders()[1];
                }
            }
        }
        
        return target;
	}
	
	public boolean isActive() {
		return view.getHostView().getSizeCalc().isPressed();
	}

	protected void setMode( byte mode ) {
		view.getHostView().getSizeCalc().setSelectionMode(mode);
	}

    public void setActive(boolean active) {
        // Writes the pressed state only when it actually changes.
        if (view.getHostView().getSizeCalc().isPressed() != active) {
            view.getHostView().getSizeCalc().setPressed(active);
        }
    }

    protected boolean isTracking() {
        return view.getHostView().getPaintHelper().isScrolling();
    }

    SheetView getOwner() {
        return view;
    }
}
