package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.drawing.IShapeList;

/**
 * This class represents the condition that nothing is selected or that a selected
 * shape has a handler.
 * 
 *
 */
@SuppressWarnings("serial")
public class ObjectSelectionCondition extends ObservableState {

    public static final ObservableState instance = new ObjectSelectionCondition();
    
    /**
     * Creates a new ObjectSelectionCondition object.
     */
    private ObjectSelectionCondition() {}

    @Override
    protected boolean computeActive() {
    	CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();
    	
    	// With no active window or no book, the condition is active.
    	if(calcWindow == null || calcWindow.getBook() == null)
    	{
    		return true;
    	}
    	
    	IShapeList shapeList = calcWindow.getBook().getShapeContainer().getShapeList();
    	// An empty selection counts as active.
    	if (shapeList.getSelectionCount() <= 0) {
    		return true;
    	}
    	
    	IShapeList currentList = shapeList.getSelection();
    	int count = currentList.size();
    	// One selected shape with a handler is enough. If every selected shape lacks one, the
    	// condition is inactive.
    	for (int i=0; i<count; i++) {
    		if (currentList.get(i).getHandler() != null) {
    			return true;
    		}
    	}
    	return false;
    }
    
}
