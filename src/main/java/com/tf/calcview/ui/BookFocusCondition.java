package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.view.BookView;

import java.awt.KeyboardFocusManager;

/**
 * This class represents the condition that the book view is editing or owns the keyboard focus.
 * 
 *
 */
@SuppressWarnings("serial")
public class BookFocusCondition extends ObservableState {

    /** global condition */
    public static final ObservableState instance = new BookFocusCondition();

    /**
     * Creates a new <code>BookFocusCondition</code> object.
     */
    private BookFocusCondition() {
    	// Empty
    }

    @Override
    public boolean computeActive() {
    	
        CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();

        // A missing window or book view counts as active.
        if (calcWindow == null) {
            return true;
        }
        
        BookView bookView = calcWindow.getBookView();
        if (bookView == null) {
            return true;
        }

        // Editing counts as active no matter which component holds the focus.
        if (bookView.isEditing()) {
        	return true;
        }

        // Compares identity with the focus owner, so focus on a child of the book view does not
        // count.
        return KeyboardFocusManager.
                getCurrentKeyboardFocusManager() .getFocusOwner()==bookView;
    }
}
