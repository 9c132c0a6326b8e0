package com.tf.calcview.edit;

import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.SheetView;

import java.awt.datatransfer.DataFlavor;

/**
 * This class is a set of the information handled as the transimission object
 * about the array element selected.
 * A subclass of this is necesarry service to the position of movement of common processing nature, such as the clpboard.
 * This originially uses the data flavor of Calc.As a result, The copy and past depended on applications.
 */
public class CVSelectionCopyData extends CopyData {

	/**
	 * This is not taken from the context; it stays null until setView is called.
	 */
	private SheetView view;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public CVSelectionCopyData(TransferContext context) {
		super(context);
	}

	/** {@inheritDoc} */
	public DataFlavor getFlavor() {
		return CopyDataSet.selectionFlavor;
	}

	/** {@inheritDoc} */
	public Object getData() {
		// Returns itself so a receiver can read the context through the typed getters.
		return this;
	}

	/**
	 * Returns BookView
	 * 
	 * @return
	 */
	public BookView getBookView() {
		// Returns null when the key was never put. A value of another type throws
		// ClassCastException.
		return (BookView) context
				.get(TransferContext.KEY_BOOK_VIEW);
	}

	/**
	 * Returns the target sheet
	 * 
	 * @return
	 */
	public DocumentContext getSheet() {
		return (DocumentContext) context
				.get(TransferContext.KEY_SHEET);
	}

	/**
	 * Returns the ranges
	 * 
	 * @return
	 */
	public CellRange[] getRanges() {
		return (CellRange[]) context
				.get(TransferContext.KEY_RANGES);
	}

	/**
	 * Returns the limitation
	 * 
	 * @return
	 */
	public int getSelectionType() {
		// The context limit serves as the selection type; it is PasteRules.TYPE_8 unless given at
		// construction.
		return context.getLimit();
	}

	/**
	 * Sets the target view
	 * 
	 * @param view
	 */
	public void setView(SheetView view) {
		this.view = view;
	}

	/**
	 * Returns the target view
	 * 
	 * @return
	 */
	public SheetView getView() {
		return view;
	}

	/** {@inheritDoc} */
	protected void initialize() {
	}
}
