/*
 * Declares a sheet view that merges a property listener, pane, cell view and drawing host, adding
 * access to the shown sheet and range, the scroll row and column, the size, and span lookups by
 * pixel coordinate.
 */
package com.tf.calcview.view;

import com.tf.calcview.util.CalcPropertyListener;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.drawing.DrawingHost;

public interface SheetView2 extends CalcPropertyListener, SheetPane, SheetCellView,
		DrawingHost {

	/**
	 * Set a sheet which this view will handle.
	 * 
	 * @param sheet
	 *            a target sheet
	 */
	public void setSheet(DocumentContext sheet);

	public DocumentContext getSheet();

	public CellRange getRange();

	public int getScrollRow();

	public void setScrollColumn(int scrollColumn);

	public int getScrollColumn();

	public void setScrollRow(int scrollRow);

	public int getWidth();

	public int getHeight();

	public int getRowSpan(int y);

	public int getColumnSpan(int x);
}
