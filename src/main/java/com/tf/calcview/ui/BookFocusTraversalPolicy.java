/*
 * Focus traversal policy that keeps keyboard focus on the active window's book view. One shared
 * instance is created lazily. For a CalcWindow the default component is its book view, and moving
 * focus forward from a component inside the book view returns to the book view.
 */
package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.view.BookView;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.LayoutFocusTraversalPolicy;

@SuppressWarnings("serial")
public class BookFocusTraversalPolicy extends LayoutFocusTraversalPolicy{

	private static FocusTraversalPolicy instance;

    public static FocusTraversalPolicy getInstance(){

        // Built on the first call, and the same object is returned on every later call.
        if (instance == null) {
        	instance = new BookFocusTraversalPolicy();
        }

        return instance;
    }

    private  BookFocusTraversalPolicy(){
    }

    @Override
    public Component getDefaultComponent(Container aContainer){

        if (aContainer instanceof CalcWindow) {

        	CalcWindow calcWin = (CalcWindow)aContainer;
        	if(calcWin != null){
        		BookView bookview = calcWin.getBookView();
        		if(bookview != null){
        			return bookview;
        		}
        	}
        }
        // Used for containers that are not a CalcWindow, or whose book view is null.
        return super.getDefaultComponent(aContainer);
    }
    
    @Override
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
    	if (ActiveWindowTracker.currentActiveWindow() == null) {
    		return super.getComponentAfter(focusCycleRoot, aComponent);
    	}
    	BookView bookView = ActiveWindowTracker.currentActiveWindow().getBookView();
		// No next component is chosen while the active window has no book view.
		if (bookView == null) {
			return null;
		}

		// Forward traversal from any descendant of the book view goes back to the book view rather
		// than leaving it.
		if (bookView.isAncestorOf(aComponent)) {
			return bookView;
		}

		return super.getComponentAfter(focusCycleRoot, aComponent);
	}

}
