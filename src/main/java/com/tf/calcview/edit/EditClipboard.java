/*
 * Tracks what was last copied inside the calc views and acts as the ClipboardOwner on the system
 * clipboard. setContents records new contents, marks or repaints the affected views, starts a
 * ClipboardThread and notifies the active window with true. lostOwnership clears the record and
 * sends the matching false notification. Both paths refresh the shared edit and cell-edit states.
 */
package com.tf.calcview.edit;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ApplicationContext;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CellEditState;
import com.tf.calcview.ui.EditActionState;
import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.calcview.view.RangeUnion;
import com.tf.ccdoc.CellRange;
import com.tf.common.awt.ClipboardAccess;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * This is an global Edit ClipBoard.
 * This performs a system clipboard deal or  cliboardevent management that exceeds a calcview.
 * 
 */
public class EditClipboard implements ClipboardOwner {
	/** contents. */
	private ClipboardContents contents;
	/**
	 * Placed on the system clipboard by clearClipboard to replace the data held under this owner.
	 */
	private final static Transferable emptyContents = new EmptyContents();
	/**
	 * Built on first request and shared by every caller afterward.
	 */
	private static DataFlavor[] flavors;

	EditClipboard() {
	}

	/** Set clipboard contents */
	public void setContents(ClipboardContents cext) {
		// Passing null while contents are held only clears the system clipboard; this path skips
		// the UI refresh.
		if (cext == null && contents != null) {
			clearClipboard();
		} else {
			if (cext != contents) {
				CalcWindow window = ActiveWindowTracker.currentActiveWindow();

				// Only reachable when nothing was held before, because the null-to-null and clear
				// cases are excluded above. In that case, just the copied cell area is marked
				// dirty; replacing existing contents instead repaints every window's book view.
				if (cext == null || contents == null) {
					CellRange ranges = null;
					// copyRanges returns null for anything but a CopyDataSet, so a shape copy
					// marks no cells.
					ranges = copyRanges(cext);
					
					if (ranges != null) {
						window.getBookView().getSelectionHandler().accumulateDirty(new RangeUnion(ranges));
					}
				} else {
					ApplicationContext app = ActiveWindowTracker.currentApplication();

					for (int ii = 0, ll = app.getWindowCount(); ii < ll; ii++) {
						CalcWindow other = app.getWindow(ii);
						other.getBookView().repaint();
					}
				}
				
				// Stored before the thread starts, so getContents already returns the new
				// contents.
				this.contents = cext;
				
				new ClipboardThread(this, cext).start();
				window.propertyChange(new CalcPropertyEvent(this, "clipboardContents", null, Boolean.TRUE));
			}
			
			// Runs even when the same contents are set again.
			refreshClipboardUi();
		}
	}
	/**
	 * Returns the copied cell ranges to clip board.
	 * @param copiedData The data that has the copied cell ranges.
	 * @return The copied cell ranges.
	 */
	private CellRange copyRanges(ClipboardContents copiedData) {
		// Clones the first range and unions the rest into it, so the selection's own ranges are
		// never modified. An empty range array yields null.
		if (!(copiedData instanceof CopyDataSet)) {
			return null;
		}
		
		CellRange[] orgRanges =
				((CopyDataSet) copiedData).getSelectionData().getRanges();
		CellRange ranges = null;
		
		for (int i=0; i<orgRanges.length; i++) {
			if (ranges == null) {
				ranges = (CellRange) orgRanges[i].clone();
			} else {
				ranges.union(orgRanges[i]);
			}
		}
		
		return ranges;
	}
	
	private void refreshClipboardUi() {
		EditActionState.INSTANCE2.refresh();
		CellEditState.INSTANCE3.refresh();
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		CalcWindow window = ActiveWindowTracker.currentActiveWindow();
		this.contents = null;
		window.propertyChange(new CalcPropertyEvent(this, "clipboardContents", null, Boolean.FALSE));
		refreshClipboardUi();
	}

	public Transferable fetchSystemContents() {
		try {
			// An IllegalStateException is turned into a null result for the caller.
			return ClipboardAccess.getInstance().getContents((Object) null);
		} catch (IllegalStateException e) {
			return null;
		}
	}

	public ClipboardContents getContents() {
		return contents;
	}
	
	public void clearClipboard() { 
		// Acts only while contents are held, and leaves the contents field itself unchanged.
		if (this.contents != null) {
			ClipboardAccess.getInstance().setContents(emptyContents, null);

			// model state changed
			ApplicationContext app = ActiveWindowTracker.currentApplication();

			for (int ii = 0, ll = app.getWindowCount(); ii < ll; ii++) {
				CalcWindow window = app.getWindow(ii);
				window.getBookView().repaint();
			}
		}
	}

	public DataFlavor[] getFlavors() {
		if (flavors == null) {
			flavors = new DataFlavor[] { 
					CopyDataSet.selectionFlavor,
					ShapeCopyDataSet.shapeFlavor,
					DataFlavor.imageFlavor };
		}
		return flavors;
	}
}
