/*
 * Active except in one case: the current sheet has exactly one selected shape, and that shape
 * belongs to a shape group. Text editing, no open book, or an input mode other than 0 all keep the
 * state active.
 */
package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.ccdoc.DocumentContext;
import com.tf.drawing.IShapeList;

public class ShapeSelectionState extends ObservableState {

    public static final ObservableState INSTANCE = new ShapeSelectionState();

    private ShapeSelectionState() {
        // do nothing.
    }

    public boolean computeActive() {
        
        // Check if text editing mode
        if (TextEditCondition.instance.isActive())
            return true;
        
        // check editing mode.
        CalcWindow window = ActiveWindowTracker
        .currentActiveWindow();

        if (window == null || window.getBook() == null) {
            return true;
        }
        
        if (window.getInputMode() != 0) {
            return true;
        }

        DocumentContext sheet = window.getBook().getCurrentSheet();
        
        // get shape list.
        IShapeList sel = sheet.getSelectedShapes();

        // check selection 
        boolean hasSelection = sel.getCount() == 1;

        if (!hasSelection) {
            return true;
        }
        
        // check group.
        IShapeList list = sel;

        // The group lookup uses the single selected shape, at index 0.
        boolean isGroup = sheet.getShapeGroups().findGroup(((IShapeList) list.getShapes()).getShape(0)) != null;

        if (isGroup) {
            return false;
        }

        return true;
    }
}
