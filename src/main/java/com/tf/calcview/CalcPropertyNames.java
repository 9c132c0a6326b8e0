/*
 * Names of property-change events for opening a document and changing the active sheet or
 * selection.
 */
package com.tf.calcview;

public interface CalcPropertyNames {

    public static final String DOCUMENT_OPEN = "documentOpen";
	
	public static final String ACTIVE_SHEET = "activeSheet";
	public static final String ACTIVE_SELECTION = "activeSelection";

}
