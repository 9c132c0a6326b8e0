package com.tf.calcview.edit;

import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;

/**
 * An abstraction class of Image as data of a clipboard.
 */
public abstract class ImageCopyData extends CopyData {

	/** Java AWT buffered image which has the captured information. */
	protected BufferedImage image;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ImageCopyData(TransferContext context) {
		// image stays null until a subclass assigns it.
		super(context);
	}

	/** {@inheritDoc} */
	public DataFlavor getFlavor() {
		return DataFlavor.imageFlavor;
	}

	/** {@inheritDoc} */
	public Object getData() {
		// Returns the raw image, matching DataFlavor.imageFlavor, not this object.
		return image;
	}

	/**
	 * Returns the image
	 * 
	 * @return
	 */
	public BufferedImage getImage() {
		return image;
	}

}
