package com.tf.calcview.edit;

import java.awt.datatransfer.DataFlavor;

/**
 * An abstraction class of data with a clipboard.
 */
public abstract class CopyData {

	/**
	 * The detailed data about a selected region
	 */
	protected TransferContext context;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public CopyData(TransferContext context) {
		this.context = context;

		// initialize runs before the subclass constructor body and field initializers. With a null
		// context it is skipped, and getKind and setKind then throw NullPointerException.
		if (context != null) {
			initialize();
		}
	}

	/**
	 * Returns the transfer kind.
	 * 
	 * @return
	 */
	public int getKind() {
		return context.getKind();
	}

	/**
	 * Returns the context
	 */
	public TransferContext getContext() {
		return context;
	}

	/**
	 * Sets the data kind
	 * 
	 * @param kind
	 */
	public void setKind(int kind) {
		context.setKind(kind);
	}

	/**
	 * Returns the transferring data flavor
	 * 
	 * @return The transferring data flavor
	 */
	public abstract DataFlavor getFlavor();

	/**
	 * Returns the data
	 * 
	 * @return The data
	 */
	public abstract Object getData();

	/**
	 * Initializes this data from the context.
	 */
	protected abstract void initialize();

}
