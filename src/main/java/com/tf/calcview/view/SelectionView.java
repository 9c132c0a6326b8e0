package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.RangeSelection;

/**
 * SelectionView manages the selection information.
 */
public class SelectionView extends RangeBase {

    public SelectionView(RangeSelection selection, CellRange selectionOfSplitPane) {
        
        // union
        range = new RangeUnion(selection.getRanges()).getRange();
        // RangeUnion works on a clone, so the concatenation leaves the selection's ranges alone.
        range.concat(selectionOfSplitPane);
    }

}
