package com.tf.calcview.view;

import com.tf.calcview.util.CalcPropertyEvent;

/**
 * ViewPropertyNames defines constants used to represent the view state.
 */
public interface ViewPropertyNames {

	/**
	 * The values are the property names carried by change events. Changing a value changes which
	 * listeners filtering on a name receive the event.
	 */
	String activeWindowProp = "activeWindow";
	String activeBookProp = "activeBook";
	String formulaSelectionProp = "formulaSelection";
	String caretPositionProp = "caretPosition";
	/**
	 * fired when a drag-select action started.
	 */
	String selectionDragStartedProp = "selectionDragStarted";
	String dragBandChangedProp = "dragBandChanged";
	String referenceChangedProp = "referenceChanged";
	String saveSucceedProp = "saveSucceed";
	String beforeSaveProp = "beforeSave";
	String beforeBookCloseProp = "beforeBookClose";
	String beforeExitProp = "beforeExit";
	String beforePrintProp = "beforePrint";
	String loadingProp = "loading";
	String savingProp = "saving";
	/**
	 * fired when the input mode changes.
	 */
	String inputModeProp = "inputMode";
	String compOnCursorProp = "compOnCursor";
	String clipboardContentsProp = "clipboardContents";
	String statusMsgProp = "statusMsg";
	/**
	 * fired when the replacement of a undo manager is completed.
	 */
	String undoManagerReplacedProp = "undoManagerReplaced";
	
	String undoStackModifiedProp = "undoStackModified";
	String hiddenAttributeChangedProp = "hiddenAttributeChanged";
	/**
	 * fired when the attributes of the text in a text component are changed.
	 */
	String textCompAttrModifiedProp = "textCompAttrModified";
	
	/**
	 * invoked when a commit is requested for a shape text.
	 */
	String shapeTextCommitRequestProp = "shapeTextCommitRequest"; 
	
	/**
	 * A single shared event with ViewPropertyNames.class as its source and null old and new
	 * values.
	 */
	CalcPropertyEvent inputModeDescriptor = new CalcPropertyEvent(ViewPropertyNames.class, inputModeProp, null, null);

}
