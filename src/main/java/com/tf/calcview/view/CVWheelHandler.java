/*
 * Routes mouse wheel events from a book view or a print preview panel. On a book view, Ctrl+Shift
 * moves the current row, Ctrl alone zooms the active sheet in 15-percent steps, and a plain or
 * Shift wheel drives one of the view's synchronized scroll bars; any other source is treated as a
 * print preview and scrolled one step. Nothing happens while the left mouse button is held. The
 * handler keeps only the book view it was built with and reads the sheet, scroll model and input
 * mode from it on each event.
 */
package com.tf.calcview.view;

import com.tf.calcview.action.CVZoomInOutAction;
import com.tf.calcview.control.CalcScrollBar;
import com.tf.calcview.print.PrintPreviewPanel;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.DocumentContext;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SwingUtilities;

/**
 * @see MouseWheelListener
 */
public class CVWheelHandler implements MouseWheelListener {
	
	private BookView view;

	protected CVWheelHandler(BookView view) {
		this.view = view;
	}

	/**
	 * ctrl shift wheel : moves the book's current row backward or forward,
	 * only in the default input mode.
	 */
	final private void scrollRows(MouseWheelEvent e) {
		
		if (view.getBookWindow().getInputMode() != 0) {
			return;
		}
		
		Book2 book = view.getBook2();
		
		int curRow = book.getCurrentRow();
		int row;
		if (e.getWheelRotation() < 0) {
			row = book.getPreviousRow();
		} else {
			row = book.getNextRow(curRow + 1);
		}
		// -1 from the book's row lookup means there is no row to move to, so the current row is
		// kept.
		if (row != -1) {
			view.getBook2().setCurrentRow(row);
		}
	}

	/**
	 * handle mouse wheel zoom : zoom
	 */
	final private void zoomWheel(MouseWheelEvent e) {
		// Zoom is handled as a percentage here: a sheet zoom of 1.0 becomes 100, is snapped, then
		// divided back into a ratio.
		float brzoom = view.getActiveSheet().getZoom() * 100;
		// Negating the rotation makes wheel-up (negative rotation) zoom in; rotation -1 gives
		// amount 1, and 100 percent snaps to 115.
		int amount = -1 * e.getWheelRotation();
		brzoom = snapZoom(brzoom, amount);
		brzoom = brzoom / 100;

		// The snapped value is always computed but is only applied while the zoom action is
		// enabled.
		if (CVZoomInOutAction.INSTANCE.isEnabled()) {
			view.getActiveSheet().setZoom(brzoom);
		}
	}
	
	final private void scrollCells(MouseWheelEvent e) {
		scrollByWheel(e);
	}
	
	private void scrollByWheel(MouseWheelEvent e) {
		
		DocumentContext doc = view.getActiveSheet();
		
		SheetView sheetView;
		// With split panes the sheet view at index 3 is scrolled instead of the active one.
		if (doc.isPaneSplit()) {
			sheetView = view.getSheetViewAt(3);
		} else {
			sheetView = view.getActiveSheetView();
		}
		
		
		if (sheetView != null) {
			// The sheet view's index picks which scroll bar of the shared scroll model is moved.
			short type = sheetView.getSheetIndex();
			CalcScrollBar scrollBar = null;
			ScrollBarSynchronizer sync = view.getScrollModel();
			boolean horizontal = false;
			// Shift scrolls the columns by a horizontal bar, a plain wheel the rows by a vertical one.
			if (e.isShiftDown()) {
				switch (type) {
					case 2:
					case 3:
						scrollBar = sync.getScrollBar(0);
						break;
					default:
						scrollBar = sync.getScrollBar(1);
				}
			} else {
				horizontal = true;
				switch (type) {
					case 1:
					case 3:
						scrollBar = sync.getScrollBar(3);
						break;
					default:
						scrollBar = sync.getScrollBar(2);
				}
			}

			// Rotation times scroll amount gives the number of visible steps; rotation 1 with
			// amount 3 moves three steps, and a negative product moves back.
			int delta = e.getWheelRotation() * e.getScrollAmount();
			int value = (horizontal) ? stepColumns(doc, scrollBar.getValue(), delta) : stepRows(doc, scrollBar.getValue(), delta);
			
			if (horizontal) {
				value = Math.min(65535, value);
			} else {
				value = Math.min(255, value);
			}
			
			scrollBar.setValue(value);
		}
	}
	
	/**
	 * Moves by step non-hidden rows. A hidden row is passed over without using a step.
	 * Example: row 2, step 2, row 3 hidden: returns 5.
	 */
	private int stepColumns(DocumentContext doc, int col, int step) {
		
		if (step >= 0) {
			
			while (step != 0) {
				if (col >= 65535) {
					return 65535;
				}
				if (!doc.isRowHidden(col++)) {
					step--;
				}
			}
			return col;
			
		} else {
			
			// Moving backward, each index that is not hidden adds one to the negative step until
			// it reaches zero; reaching index 0 ends the walk early.
			while (step != 0) {
				if (col <= 0) {
					return 0;
				}
				if (!doc.isRowHidden(col--)) {
					step++;
				}
			}
			return col;
			
		}
	}
	
	/**
	 * Same walk as stepColumns, bounded by 0 and 255 and using the column hidden check.
	 */
	private int stepRows(DocumentContext doc, int row, int step) {
		if (step >= 0) {
			while (step != 0) {
				if (row >= 255) {
					return 255;
				}
				if (!doc.isColumnHidden(row++)) {
					step--;
				}
			}
			return row;
			
		} else {
			while (step != 0) {
				if (row <= 0) {
					return 0;
				}
				if (!doc.isColumnHidden(row--)) {
					step++;
				}
			}
			return row;
		}
	}
	
	/**
	 * @see MouseWheelListener#mouseWheelMoved(MouseWheelEvent)
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		Object source = e.getSource();
		if(!SwingUtilities.isLeftMouseButton(e)){ // do nothing if user is already dragging/selecting
			if (source instanceof BookView) {
				if (e.isControlDown()) {
					if (e.isShiftDown()) {
						scrollRows(e);
					} else {
						zoomWheel(e);
					}
				} else {
					scrollCells(e);
				}
			} else {
				// Any source other than a book view is cast to a print preview panel, which gets
				// -1 or 1 by wheel direction and whether Shift is down.
				PrintPreviewPanel view = (PrintPreviewPanel)e.getSource();
				view.scrollBy(e.isShiftDown(), (e.getWheelRotation() < 0) ? -1 : 1);
			}
		}
	}
	
	private static float snapZoom(float zoom, int delta) {
		// Rounding to two decimals first keeps float noise, such as 99.999996, from missing an
		// exact step.
		zoom = roundDecimal(zoom, 2);
		if (zoom < 10) {
			throw new IllegalStateException("Zoom cannot be less than 10");
		}
		
		// zoom steps are 10, 25, 40, ... (15 apart)
		int snapZoom = 10; //lowest allowed zoom;
		// Finds the first step at or above the zoom: 90 gives 100, and 100 stays 100.
		while (snapZoom < zoom) {
			snapZoom += 15;
		}
		
		// An exact step moves by delta whole steps (100 with delta 1 gives 115); an in-between
		// zoom going down drops to the step below (90 with delta -1 gives 85), and going up keeps
		// the step above (90 with delta 1 gives 100).
		if (zoom == snapZoom) {
			//go a little bit further
			snapZoom += 15 * delta;
		} else if (delta < 0) {
			//go back a little bit
			snapZoom -= 15;
		}
		
		//cannot be out-of-range
		if (snapZoom < 10) {
			snapZoom = 10;
		} else if (snapZoom > 400) {
			snapZoom = 400;
		}
		
		return snapZoom;
		
	}
	
	private static float roundDecimal(float v, int d) {
	     // Scales by 10^d, rounds half up with floor, and scales back; 33.3333 with d 2 gives
	     // 33.33.
	     return (float) (Math.floor((v * Math.pow(10, d)) + 0.5) * Math.pow(10, -d));
	}

}
