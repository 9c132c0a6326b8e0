package com.tf.calcview.io;

import com.tf.ccfilter.DocumentFilter;

/**
 * Each implementation decides which IDs it supports.
 */
public interface FilterProvider {
	
	/**
	 * Creates a DocumentFilter with the specified ID.
	 * @param	filterID	the ID of the filter
	 * @return	DocumentFilter instance
	 */
	public DocumentFilter createFilter(int filterID);
}
