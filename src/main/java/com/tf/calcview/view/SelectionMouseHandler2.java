package com.tf.calcview.view;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.action.CVAddSelectionRangeAction;
import com.tf.calcview.action.CVChangeActiveCellAction;
import com.tf.calcview.action.CVModifyActiveRangeAction;
import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnModel;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.ccdoc.RangeSelection;
import com.tf.common.awt.ResourceLoader;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

/**
 * Mouse handler for cell selection in a sheet view.
 */

public class SelectionMouseHandler2 extends MouseAdapter implements MouseMotionListener, CalcPropertyListener {

	/** the default cursor */
	public static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/** the cursor shown over the table */
	public static final Cursor tableCursor = Toolkit.getDefaultToolkit().createCustomCursor(
		ResourceLoader.loadImage("/com/tf/calcview/images/tableCursor.gif", SelectionMouseHandler2.class),
		new Point(15, 13), "tableCursor");

	/** the flag value of none mode */
	public static final byte STATE_NONE = -1;

	/** the flag value of select mode */
	public static final byte STATE_SELECT = 0;

	/** the flag value of select range mode */
	public static final byte STATE_RANGE = 1;

	/** the flag value of drag move mode */
	public static final byte STATE_DRAG_MOVE = 2;
	
	public static final byte STATE_AUTO_FILL = 3;
	
	/**
	 * mousePressed sets this for a press outside the sheet, and mouseDragged ignores drags while
	 * it holds.
	 */
	public static final byte STATE_DISABLED = 4;

	/** the sheet view */
	protected SheetView view;
	
	/**
	 * This is true when tryStartDrag refused the drag. mouseDragged then ignores events until the
	 * next press.
	 */
	private boolean onHandle = false;
	
	/** last selection row */
	protected int lastRow = -1;

	/** last selection column */
	protected int lastCol = -1;

	/** flag that indicates if currently dragging */
	protected boolean dragging = false;

	protected transient int[] anchorOffset = new int[2];
	
	/**
	 * These hold the last left-button drag point, which propertyChange replays when the view
	 * scrolls mid-drag.
	 */
	private int lastMouseX;
	private int lastMouseY;

	/**
	 * Create an <code>SelectionMouseHandler2</code> for a cell selection based on the given
	 * <code>SheetView</code>.
	 * 
	 * @param sheetView  the <code>SheetView</code> whose mouse events are processed.
	 */
	protected SelectionMouseHandler2 (SheetView sheetView) {
		this.view = sheetView;
	}

	public void mouseDragged(MouseEvent event) {
		if(onHandle){
			return;
		}
		// processDrag runs before the disabled check, so the selecting flag and the forwarded
		// event still update while disabled.
		processDrag(event);

		// if dragging has been disabled, just return
		if (getState() == STATE_DISABLED) {
			return;
		}
		
		RangeSelection selection = this.view.getSelection();
		
		// only the left mouse button extends the selection
		if (SwingUtilities.isLeftMouseButton(event)) {
			lastMouseX = event.getX();
			lastMouseY = event.getY();
			// The position is stored before the edit lock check, so a later scroll replay uses the
			// latest point even though the selection is left unchanged now.
			if (this.view.getSheet().getEditLock().getLockCount() > 0) {
				return;
			}
			handleDrag(event, selection, lastMouseX, lastMouseY);
		}
	}

	protected void processDrag(MouseEvent event) {
		// the first drag event only starts the selecting state (unless it is a popup trigger),
		// later ones are forwarded
		if (!isSelecting()) {
			if (!CalcViewUtil.isPopupTrigger(event)) {
				setSelecting(true);
			}
		} else {
			forwardMouse(event);
		}
	}

	protected void handleDrag(MouseEvent event, RangeSelection selection, int x, int y) {
		DocumentContext documentContext = this.view.getSheet();
		CellRange grid = this.view.getVisibleRange();
		int firstCol = grid.getFirstColumn();
		// The target cell is clamped to columns 0..255 and rows 0..65535. Work is skipped while
		// the pointer stays in the same cell.
		int col = firstCol + documentContext.getColumnDelta(firstCol, x);
		if (col < 0) {
			col = 0;
		} else if (col > 255) {
			col = 255;
		}

		int firstRow = grid.getFirstRow();
		int row = firstRow + documentContext.getRowDelta(firstRow, y);
		if (row < 0) {
			row = 0;
		} else if (row > 65535) {
			row = 65535;
		}
		if (this.lastRow != row || this.lastCol != col) {
			// STATE_DRAG_MOVE goes to processDragMove, which this class implements by throwing, so
			// that state needs a subclass override. Every other state extends the selection.
			switch ( getState()) {
				case STATE_DRAG_MOVE:
					processDragMove(row, col);
					break;
				default:
					extendSelection(documentContext, selection, row, col);
			}
			this.lastRow = row;
			this.lastCol = col;
		}
	}

	/**
	 * Process and execute rule to move data in a drag-move operation.
	 * 
	 * @param row  the row of the <code>Cell</code> underneath the current <code>MouseEvent</code>.
	 * @param col  the column of the <code>Cell</code> underneath the current <code>MouseEvent</code>.
	 */
	protected void processDragMove(int row, int col) {
		this.lastRow = row;
		this.lastCol = col;
		// lastRow and lastCol are recorded before the throw.
		throw new IllegalStateException("processDragMove on viewer layer should not be called");
	}
	
    protected void processDragAutoFill(MouseEvent event, RangeSelection rangeSelection, int currentRow, int currentCol) {
        throw new IllegalStateException("processDragAutoFill on viewer layer should not be called");
    }
    
    /**
     * Adjusts the current row when it leaves the visible range.
     * 
     * @param range  <code>CellRange</code> used to display the current visible range
     * @param rs   the selection
     * @param row   the row number
     * @param column   the column number
     * @return   the adjusted row value
     */
    private int adjustRow(CellRange range, RangeSelection rs, int row, int column) {
        // A row or column on the last visible edge is first moved one past it, so a cell exactly
        // on that edge is treated as outside. A row outside the visible rows then becomes lastRow
        // - 1 when below, for example lastRow 20 and row 25 give 25 - 6 = 19. When above, it
        // becomes the first visible row, or the row before it when not below the active range's
        // first row.
        if (column == range.getLastColumn()) {
            column++;
        }
        if (row == range.getLastRow()) {
            row++;
        }
    
        if (!range.contains(row, column) && !range.containsRow(row)) {
            if (row > range.getLastRow()) {
                row = row - (row - range.getLastRow() + 1);
            } else if (row > rs.getActiveRange().getFirstRow()) {
                row = range.getFirstRow();
            } else {
                row = range.getFirstRow() - 1;
            }
        }
        return row;
    }
    
    
    /**
     * Adjusts the current column when it leaves the visible range.
     * 
     * @param range  <code>CellRange</code> used to display the current visible range
     * @param rs   the selection
     * @param row   the row number
     * @param column   the column number
     * @return   the adjusted column value
     */
    private int adjustColumn(CellRange range, RangeSelection rs, int row, int column) {
        // This uses the same rule as adjustRow, applied to columns. A column past the last visible
        // one becomes lastColumn - 1.
        if (column == range.getLastColumn()) {
            column++;
        }
        if (row == range.getLastRow()) {
            row++;
        }
    
        if (!range.contains(row, column) && !range.containsColumn(column)) {
            if (column > range.getLastColumn()) {
                column = column - (column - range.getLastColumn() + 1);
            } else if (column > rs.getActiveRange().getFirstColumn()) {
                column = range.getFirstColumn();
            } else {
                column = range.getFirstColumn() - 1;
            }
        }
        return column;
    }
    
	protected void extendSelection(DocumentContext cc, RangeSelection rs, int row, int column) {
		CellRange range = this.view.getVisibleRange();
		
		int column1 = column;
		int row1 = row;
        // The adjusted column and row are used only when the view has a frozen pane in that
        // direction. Otherwise the raw cell is used.
        if (this.view.isRowsFrozen()) {
            column1 = adjustColumn(range, rs, row, column);
        }
        if (this.view.isColsFrozen()) {
            row1 = adjustRow(range, rs, row, column);
        }

		// Min and max keep the range valid in any drag direction. Example: active cell (5,2) and
		// cursor (1,4) give rows 1..5 and columns 2..4.
		int activeRow = rs.getActiveRow();
		int activeColumn = rs.getActiveColumn();

		// create the new range
		int rTop = Math.min(activeRow, row1);
		int rBottom = Math.max(activeRow, row1);
		int rLeft = Math.min(activeColumn, column1);
		int rRight = Math.max(activeColumn, column1);
		CellRange newRange = new CellRange(rTop, rLeft, rBottom, rRight);

		// commit the change
		CVModifyActiveRangeAction.INSTANCE.invoke3(cc, rs, newRange);

		// set the new selection property
		CalcPropertyEvent event = null;
		// The property name depends on whether rs is the document selection or a formula
		// selection.
		if (rs == cc.getSelection()) {
			event = new CalcPropertyEvent(this, "selction", null, rs);
		} else {
			event = new CalcPropertyEvent(this, "formulaSelection", null, rs);
		}

		CalcWindow window = ActiveWindowTracker.currentActiveWindow();
		window.propertyChange(event);
		BookView bookView = view.getHostView();

		// Only the first extension of a drag sets drag state 2 and sends "selectionDragStarted"
		// TRUE. mouseReleased sets the state back to 0 and sends FALSE.
		if (bookView.getDragState() == 0) {
			bookView.setDragState((byte) 2);

			// announce the drag so the release can end it
			event = new CalcPropertyEvent(this, "selectionDragStarted", null, Boolean.TRUE);
			window.propertyChange(event);
		}

		// handleDrag overwrites these with the unadjusted cell after this returns, so its
		// same-cell test compares raw cells.
		this.lastRow = row1;
		this.lastCol = column1;
	}

	final public void mouseMoved(MouseEvent event) {
		// Hovering makes this view the host's current sheet view. The cursor is changed only when
		// not editing.
		this.view.getHostView().setCurrentSheetView(this.view);
		updateHoverState(event, this.view.getPaintHelper());

		if (!this.view.getHostView().isEditing()) {
			updateCursor(event);
		}
	}

	/**
	 * Updates the current state given a new mouse move.
	 * 
	 * @param event   the <code>MouseEvent</code> to process.
	 * @param painter  the pane painter of the view.
	 */
	protected void updateHoverState(MouseEvent event, PanePainter painter) {
		// Column widths are subtracted from x until it goes negative, which leaves col on the
		// column under the pointer. Example: 64-pixel columns and x = 100 give the second visible
		// column. Passing column 255 or row 65535, or having no sheets, gives STATE_NONE. A
		// negative y skips the row walk.
		DocumentContext cc = this.view.getSheet();
		CellRange grid = this.view.getVisibleRange();
		boolean go = true;
		int col = grid.getFirstColumn() - 1;
		int x = event.getX();
		float zoom = cc.getZoom();
		ColumnModel columnModel = cc.getColumnModel();
		while (x >= 0) {
			col++;
			x -= columnModel.getColumnWidth(col, zoom);
			if (col > 255) {
				go = false;
				break;
			}
		}

		if (go) {
			if (cc.getSheetCount() == 0) {
				go = false;
			} else {
				int row = grid.getFirstRow();
				int y = event.getY();
				if (y >= 0) {
					row--;
					while (y >= 0) {
						row++;
						y -= cc.getRowHeight(row);
						if (row > 65535) {
							go = false;
							break;
						}
					}
				}
			}
			if(go){
				setState (STATE_SELECT);
				return;
			}
		}
		
		setState (STATE_NONE);
	}

	/**
	 * Updates the cursor to a mode desired at the position of the given <code>MouseEvent</code>.
	 * 
	 * @param event  the <code>MouseEvent</code> to process.
	 */
	protected void updateCursor(MouseEvent event) {
		// only change the cursor when it differs
		if (getState() == STATE_NONE) {
			// Cursors are compared by identity, so setCursor is called only on a real change.
			if (this.view.getCursor() != defaultCursor) {
				this.view.setCursor(defaultCursor);
			}
		} else {
			if (this.view.getCursor() != tableCursor) {
				this.view.setCursor(tableCursor);
			}
		}
	}

	protected boolean isOutsideSheet(MouseEvent event) {
		return  !this.view.hitTest(event).isInsideSheet();
	}


	/**
	 * Process a <code>MouseEvent</code> that represents a mouse down operation.
	 * 
	 * @param event  the <code>MouseEvent</code> to process.
	 */
	public void mousePressed(MouseEvent event) {
		if (!SwingUtilities.isLeftMouseButton(event)) {
			return;
		}
		if(this.view.getSheet().getAccessMode() == 2) {
			return;
		}
		 //To handle sheet activation .
	    notifyView(this.view);
        
		if (isOutsideSheet(event)) {
			setState((byte)STATE_DISABLED);
			return;
		}
        
        // A true result means no drag may start. Click selection is then skipped and dragging
        // stays false.
        onHandle = tryStartDrag(event.getX(), event.getY());
        if(onHandle){
            dragging = false;
        }else {
            dragging = true;
			handleClickSelection(event);
        }
	}

	protected void handleClickSelection(MouseEvent e) {
		applySelectionClick(e);
	}

	/**
	 * Changes the selection for a click at the current cursor cell.
	 * 
	 * @param event  the <code>MouseEvent</code> to process.
	 */
	protected void applySelectionClick(MouseEvent event) {
		// get bookview, current rangeselection
		BookView bookView = this.view.getHostView();
		RangeSelection rselection = this.view.getSelection();

		// A primary-modifier click adds a range. A plain click moves the active cell to the
		// top-left of the range getCellRange returns. A shift-click spans from the active cell to
		// the cursor cell.
		boolean addRange = CalcViewUtil.isPrimaryModifierDown(event);
        DocumentContext documentContext = this.view.getSheet();
        
		int row = bookView.getVerticalOffset();
		int col = bookView.getHorizontalOffset();

        if (addRange) {
            // case of ctrl + click
			CellRange resultRange = documentContext.getCellRange(row, col);

			CVAddSelectionRangeAction.instance.invoke(documentContext, rselection, resultRange);

        } else if (!event.isShiftDown()) {
            // case of click

			// modify active cell
			CVChangeActiveCellAction action = CVChangeActiveCellAction.instance;

			action.setExtendSelection(false);
			
			CellRange resultRange = documentContext.getCellRange(row, col);
			CellPosition acPosition = new CellPosition(resultRange.getFirstRow(), resultRange.getFirstColumn());

			action.setLocation(acPosition);
			action.setTarget2(rselection);
			action.actionPerformed(null);

        } else {
            // case of shift + click
			int activeRow = rselection.getActiveRow();
			int activeColumn = rselection.getActiveColumn();

			int rTop = Math.min(row, activeRow);
			int rBottom = Math.max(row, activeRow);
			int rLeft = Math.min(col, activeColumn);
			int rRight = Math.max(col, activeColumn);

			CellRange newResult = new CellRange(rTop, rLeft, rBottom, rRight);
			CVModifyActiveRangeAction.INSTANCE.invoke3(documentContext, rselection, newResult);

        }

        
		// Focus goes to the book view before this single property event is sent, whichever of the
		// three cases ran.
		CalcPropertyEvent event1 = new CalcPropertyEvent(this, "selction", null, rselection);
		
		CalcWindow calcwindow = ActiveWindowTracker.currentActiveWindow();
		calcwindow.getBookView().requestFocus();
		calcwindow.propertyChange(event1);
	}
	
	private void notifyView(SheetView sheetView) {
		sheetView.getSheet().setActivePane(this.view.getSheetIndex());
	}	
	
    protected boolean tryStartDrag(int x, int y) {
        BookView bookView = this.view.getHostView();
        DocumentContext documentContext = this.view.getSheet();
        
        if (documentContext.getFormulaBuilder().isActive()) {
            return true;
        }
        
        // disable dragging for empty work book
        if (documentContext.getSheetCount() <= 0) { 
            return true;
        }
        
       	if(documentContext.getAccessMode() == 2) {
       		return true;
       	}
       	
        CellCursor cursor = CellCursor.getInstance();
        
        bookView.setVerticalOffset(cursor.getRow());
        lastRow = bookView.getVerticalOffset();
        // The cursor row is stored before the range check, so an out-of-range row stays set and
        // the column is then not updated.
        if (bookView.getVerticalOffset() > 65535) {
            return true;
        }
        bookView.setHorizontalOffset(cursor.getColumn());
        lastCol = bookView.getHorizontalOffset();
        if (bookView.getHorizontalOffset() > 255) {
            return true;
        }
        
        // Snap to edges of the active range near point when user clicks.
        snapToEdge(x, y);
        
        return false;   
	}
    
    /**
     * Moves the cursor cell into the active range when the click is on its edge.
     * 
     * @param x  the x coordinate of the click
     * @param y  the y coordinate of the click
     */
    private void snapToEdge (int x, int y) {
        BookView bookView = this.view.getHostView();
        DocumentContext documentContext = this.view.getSheet();
        RangeSelection selection = documentContext.getSelection();
        // Snapping applies only with a single selected range and a cursor cell outside it. Edge
        // cases are tested before corners, since corner cells fail containsRow and containsColumn.
        if (selection.getRangeCount() == 1 && !selection.getActiveRange().contains(bookView.getVerticalOffset(), bookView.getHorizontalOffset())) {
            int firstRow = this.view.getVisibleRange().getFirstRow();
            int firstCol = this.view.getVisibleRange().getFirstColumn();
            CellRange activeRange = selection.getActiveRange();
            // The left and top edges snap when the click is within 2 pixels of the range edge. The
            // right and bottom edges need an exact pixel match. Example: with a left edge at x =
            // 200, a click at 198 or 199 snaps.
            if(activeRange.containsRow(bookView.getVerticalOffset()) && bookView.getHorizontalOffset() == activeRange.getFirstColumn() - 1) { // left edge
                int abs = Math.abs(PositionUtil.columnToX(firstCol, activeRange.getFirstColumn(), 0, documentContext, documentContext.getZoom()) - x);
                if (abs > -1 && abs < 3) {
                    bookView.setHorizontalOffset(activeRange.getFirstColumn());
                }
        
            } else if(activeRange.containsRow(bookView.getVerticalOffset()) && bookView.getHorizontalOffset() == activeRange.getLastColumn() + 1) { // right edge
                if (PositionUtil.columnToX(firstCol, activeRange.getLastColumn() + 1, 0, documentContext, documentContext.getZoom()) - x == 0) {
                    bookView.setHorizontalOffset(activeRange.getLastColumn());
                }
    
            } else if(activeRange.containsColumn(bookView.getHorizontalOffset()) && bookView.getVerticalOffset() == activeRange.getFirstRow() - 1) { // top edge
                int abs = Math.abs(PositionUtil.rowToY(firstRow, activeRange.getFirstRow(), 0, documentContext, documentContext.getZoom()) - y);
                if (abs > -1 && abs < 3) {
                    bookView.setVerticalOffset(activeRange.getFirstRow());
                }
    
            } else if(activeRange.containsColumn(bookView.getHorizontalOffset()) && bookView.getVerticalOffset() == activeRange.getLastRow() + 1) {  // bottom edge
                if (PositionUtil.rowToY(firstRow, activeRange.getLastRow() + 1, 0, documentContext, documentContext.getZoom()) - y == 0) {
                    bookView.setVerticalOffset(activeRange.getLastRow());
                }
    
            } else if(bookView.getHorizontalOffset() == activeRange.getFirstColumn() - 1 && bookView.getVerticalOffset() == activeRange.getFirstRow() - 1) {  // top-left corner
                int edgeX = PositionUtil.columnToX(firstCol, activeRange.getFirstColumn(), 0, documentContext, documentContext.getZoom());
                int edgeY = PositionUtil.rowToY(firstRow, activeRange.getFirstRow(), 0, documentContext, documentContext.getZoom());
                int absX = Math.abs(edgeX - x);
                int absY = Math.abs(edgeY - y);
                if (absX > -1 && absX < 3 && absY > -1 && absY < 3) {
                    bookView.setVerticalOffset(activeRange.getFirstRow());
                    bookView.setHorizontalOffset(activeRange.getFirstColumn());
                }
    
            } else if(bookView.getHorizontalOffset() == activeRange.getFirstColumn() - 1 && bookView.getVerticalOffset() == activeRange.getLastRow() + 1) {  // bottom-left corner
                int edgeX = PositionUtil.columnToX(firstCol, activeRange.getFirstColumn(), 0, documentContext, documentContext.getZoom());
                int edgeY = PositionUtil.rowToY(firstRow, activeRange.getLastRow() + 1, 0, documentContext, documentContext.getZoom());
                int absX = Math.abs(edgeX - x);
                if (absX > -1 && absX < 3 && edgeY - y == 0) {
                    bookView.setVerticalOffset(activeRange.getLastRow());
                    bookView.setHorizontalOffset(activeRange.getFirstColumn());
                }
    
            } else if(bookView.getHorizontalOffset() == activeRange.getLastColumn() + 1 && bookView.getVerticalOffset() == activeRange.getFirstRow() - 1) {  // top-right corner
                int edgeX = PositionUtil.columnToX(firstCol, activeRange.getLastColumn() + 1, 0, documentContext, documentContext.getZoom());
                int absY = Math.abs(PositionUtil.rowToY(firstRow, activeRange.getFirstRow(), 0, documentContext, documentContext.getZoom()) - y);
                if (edgeX - x == 0 && absY > -1 && absY < 3) {
                    bookView.setVerticalOffset(activeRange.getFirstRow());
                    bookView.setHorizontalOffset(activeRange.getLastColumn());
                }
            }
        }
    }

	/**
	 * Process a <code>MouseEvent</code> that represents a mouse up operation.
	 * 
	 * @param event  the <code>MouseEvent</code> to process.
	 */
	public void mouseReleased(MouseEvent event) {
		// Drag state is reset and FALSE is sent on every release, even when no drag started.
		this.dragging = false;
		
		BookView bv = this.view.getHostView();
		bv.setDragState((byte) 0);
		CalcPropertyEvent e = new CalcPropertyEvent(this, "selectionDragStarted", null, Boolean.FALSE);
		bv.getBookWindow().propertyChange(e);

		updateCursor(event);
		setSelecting(false);
	}

	private void setDragging(boolean flag) {
		this.dragging = flag;
	}

	/**
	 * Set the mouse handler state.
	 * 
	 * @param state  one of <code>STATE_NONE</code>, <code>STATE_SELECT</code>, <code>STATE_RANGE</code> or <code>STATE_DRAG_MOVE</code>.
	 */
	protected void setState(byte state) {
		// The state lives in the host view's size calc, so every sheet view of one book view
		// shares it.
		this.view.getHostView().getSizeCalc().setSelectionMode(state);
	}

	/**
	 * Return the current mouse handler state.
	 * 
	 * @return one of <code>STATE_NONE</code>, <code>STATE_SELECT</code>, <code>STATE_RANGE</code> or <code>STATE_DRAG_MOVE</code>.
	 */
	protected byte getState() {
		return this.view.getHostView().getSizeCalc().getSelectionMode();
	}

	protected void setSelecting(boolean flag) {
		this.view.getHostView().getSizeCalc().setDragging(flag);
	}

	protected boolean isSelecting() {
		return this.view.getHostView().getSizeCalc().isDragging();
	}

	protected void forwardMouse(MouseEvent event) {
		this.view.getHostView().getSizeCalc().setLastMouseEvent(event);
	}

	/**
	 * Updates the drag selection when the view scrolls or its layout changes while dragging.
	 * 
	 * @param event  the <code>PropertyChangeEvent</code> to process.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		String pName = event.getPropertyName();

		if (this.dragging) {
			// Names are compared with ==, so only identical String instances match, such as
			// interned literals.
			if ((pName == "x" || pName == "y" || pName == "topRow" || pName == "leftCol" || pName == "rowTop" || pName == "colLeft" || pName == "hiddenAttributeChanged")) {
				DocumentContext dc = this.view.getSheet();
				// Without a split pane, the last stored drag position is replayed with a null
				// event. With a split, the source view of the last mouse event decides: another
				// pane's handler replays it with dragging switched on just for that call.
				if (!dc.isPaneSplit()) {
					handleDrag(null, this.view.getSelection(), lastMouseX, lastMouseY);
				} else {
					MouseEvent me = this.view.getHostView().getSizeCalc().getLastMouseEvent();
					SheetView mView = (SheetView)me.getSource();
					if(this.view != mView) {
						SelectionMouseHandler2 other = mView.getMouseHandler();
						other.setDragging(true);
						other.propertyChange(event);
						other.setDragging(false);
					} else {
						handleDrag(null, this.view.getSelection(), me.getX(), me.getY());
					}
				}
			}
		}
	}
}
