package com.tf.calcview.edit;

/**
 * Holder of EditCliboard object.
 * This actually exists as a class, but is treated as an Interface to make the only object exist in.
 */
public interface EditClipboardHolder {
	
	/**
	 * The instance for edit clipboard.
	 */
	EditClipboard INSTANCE = new EditClipboard();
	
}
