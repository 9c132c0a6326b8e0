/*
 * Routes every SelectionManipulation call to one of two navigators built in the constructor,
 * chosen again on each call by selectDelegate from the ActionStateUpdater flags. Each forwarding
 * method first sets the orientation of the active sheet view, then forwards the call. The four
 * single-step moves use orientation 1 and all other calls use orientation 2. When no delegate
 * fits, the call is dropped and the orientation is left unchanged. The CellNavigator2 path keeps
 * one CellNavigator helper per sheet, replaced only when the active sheet is no longer the one it
 * was made for.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;

/**
 * Delegates all selection manipulation calls either to the CellSelectionNavigator or CellNavigator2
 * whichever fits the view's state.
 * 
 */
public class DelegatingHandler implements SelectionManipulation {

    /**
     * Fixed at construction; every call reads the active sheet and the active sheet view from it.
     */
    private BookView view = null;
    
    /**
     * Returned when cells cannot be edited or the view feature is present.
     */
    private CellSelectionNavigator cellDelegate = null;
    /**
     * Returned when cells can be edited, the view feature is absent and the sheet feature is
     * present; selectDelegate swaps its helper.
     */
    private CellNavigator2 objectDelegate = null;
    /**
     * The sheet the current helper was built for; null until the sheet branch is first taken, so
     * the first such call always builds a helper.
     */
    private DocumentContext helperSheet = null;
    
    /**
     * Creates a new DelegatingHandler
     * @param view
     */
    public DelegatingHandler(BookView view) {
        this.view = view;
        
        // Both delegates are built once here, so selectDelegate only chooses between them and
        // never allocates a navigator.
        cellDelegate = new CellSelectionNavigator(view);
        objectDelegate = new CellNavigator2(view);
    }
    
    /**
     * Returns the delegate for the current state, or null if there is none.
     */
    SelectionManipulation selectDelegate() {
        // The order of the tests matters: this branch wins even when the sheet feature is also
        // present. Example: canEditCells false and hasSheetFeature true give cellDelegate.
        if (!ActionStateUpdater.INSTANCE.canEditCells() || ActionStateUpdater.INSTANCE.hasViewFeature()) {
            return cellDelegate;
        } else if (ActionStateUpdater.INSTANCE.hasSheetFeature()) {
            // One helper per sheet, made anew when another sheet becomes active: it keeps the merge
            // it last returned between calls.
            if (helperSheet != view.getActiveSheet()) {
                // The sheets are compared by reference, so only a different sheet object triggers
                // a new helper.
                helperSheet = view.getActiveSheet();
                objectDelegate.setSelectionHelper(new CellNavigator(helperSheet));
            }
            return objectDelegate;
        } else {
            // No feature fits; every forwarding method then does nothing.
            return null;
        }
    }

    public void moveUp() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            // Orientation is set before forwarding, so the delegate sees the new value while it
            // moves.
            view.getActiveSheetView().setOrientation(1);
            hnd.moveUp();
        }
    }

    public void moveLeft() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(1);
            hnd.moveLeft();
        }
    }

    public void moveDown() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(1);
            hnd.moveDown();
        }
    }

    public void moveRight() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(1);
            hnd.moveRight();
        }
    }

    public void extendSelectionTo(CellRange cr) {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            // Range operations use orientation 2, as do the page, home, chunk and spread calls
            // below.
            view.getActiveSheetView().setOrientation(2);
            hnd.extendSelectionTo(cr);
        }
    }

    public void setSelectionTo(CellRange ca) {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.setSelectionTo(ca);
        }
    }

    /**
     * A page move that finds no delegate leaves both the orientation and the selection untouched.
     */
    public void movePageUp() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.movePageUp();
        }
    }

    public void movePageDown() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.movePageDown();
        }
    }

    public void moveToHorHome() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.moveToHorHome();
        }
    }

    public void moveToHorVerHome() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.moveToHorVerHome();
        }
    }

    public void moveToLastRowCol() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.moveToLastRowCol();
        }
    }

    public void moveUpChunk() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.moveUpChunk();
        }
    }

    public void moveLeftChunk() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.moveLeftChunk();
        }
    }

    public void moveDownChunk() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.moveDownChunk();
        }
    }

    public void moveRightChunk() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.moveRightChunk();
        }
    }

    /**
     * The spread calls repeat the same pattern: choose a delegate, set orientation 2, forward;
     * with no delegate nothing happens.
     */
    public void spreadUp() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadUp();
        }
    }

    public void spreadLeft() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadLeft();
        }
    }

    public void selectRange(CellRange cr) {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.selectRange(cr);
        }
    }

    public void moveSelectionTo(CellRange cr) {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.moveSelectionTo(cr);
        }
    }

    public void spreadDown() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadDown();
        }
    }

    public void spreadRight() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadRight();
        }
    }

    public void spreadPageUp() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadPageUp();
        }
    }

    public void spreadPageDown() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadPageDown();
        }
    }

    public void spreadToHorHome() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadToHorHome();
        }
    }

    public void spreadToHorVerHome() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadToHorVerHome();
        }
    }

    public void spreadToLastRowCol() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadToLastRowCol();
        }
    }

    public void spreadUpChunk() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadUpChunk();
        }
    }

    public void spreadLeftChunk() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadLeftChunk();
        }
    }

    public void spreadDownChunk() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadDownChunk();
        }
    }

    public void spreadRightChunk() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.spreadRightChunk();
        }
    }

    /**
     * selectAll is forwarded like the rest and is dropped when selectDelegate returns null.
     */
    public void selectAll() {
        SelectionManipulation hnd = selectDelegate();
        if (hnd != null) {
            view.getActiveSheetView().setOrientation(2);
            hnd.selectAll();
        }
    }

}
