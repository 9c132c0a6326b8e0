package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.RangeSelection;

/**
 * SelectionView manages the selection information.
 */
public class SelectionView extends RangeBase {

    public SelectionView(RangeSelection selection, CellRange selectionOfSplitPane) {
        
        // union
        range = (CellRange) selection.getRanges().clone();
        // The concatenation goes onto the clone, not onto the selection's own ranges object.
        range.concat(selectionOfSplitPane);
    }

}
