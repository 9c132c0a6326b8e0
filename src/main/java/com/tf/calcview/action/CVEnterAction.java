/*
 * Handles the Enter key for the active window's book view. It looks up the SelectionManipulation
 * stored in the book view's "SelectionManipulationImpl" client property; the view comes from
 * ActiveWindowTracker, not from the event source. If the active sheet's selection is a single
 * cell, the selection moves down; otherwise spreadRightChunk is called. Without a stored
 * SelectionManipulation nothing happens.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SelectionManipulation;
import com.tf.ccdoc.DocumentContext;

import java.awt.event.ActionEvent;

/**
 * This represents the action that is performed when the user presses the Enter key.
 */
public class CVEnterAction extends CalcAction {

	public static final String NAME = "EnterAction";
	/**
	 * Shared instance created with no observable states, so null is handed to the CalcAction
	 * constructor.
	 */
	public static final CVEnterAction INSTANCE = new CVEnterAction(null);

	protected CVEnterAction(ObservableState[] states) {
		super(NAME, states);
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
	    SelectionManipulation selectionManipualtionImpl = null;
	    CalcWindow window = ActiveWindowTracker.currentActiveWindow();
	    BookView bookView = window.getBookView();
        
        Object obj = bookView.getClientProperty("SelectionManipulationImpl");
        
        if (obj != null && obj instanceof SelectionManipulation) {
            selectionManipualtionImpl = (SelectionManipulation)obj;
        }

        if (selectionManipualtionImpl != null) {
	        DocumentContext book = bookView.getActiveSheet();
	        
	        // A single-cell selection moves down, while any multi-cell selection is passed to
	        // spreadRightChunk instead.
	        if (book.getSelection().isSingleCell(book)) {
                selectionManipualtionImpl.moveDown();
            } else {
                selectionManipualtionImpl.spreadRightChunk();
            }
	    }
	}
	
    protected String getLongDescription() {
        return null;
    }

    protected String getTooltip() {
        return null;
    }

    protected String getIconPath() {
        return null;
    }
    
}
