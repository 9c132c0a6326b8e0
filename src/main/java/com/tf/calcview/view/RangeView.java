package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeList;
import com.tf.ccdoc.DocumentContext;

/**
 * RangeView extends <code>RangeBase</code> with the concatenation of several ranges.
 */
public class RangeView extends RangeBase {

    /**
     * @param document <code>DocumentContext</code>.
     * @param ranges the concated ranges.
     * @param absRow the row of the initial cell.
     * @param absCol the col of the initial cell.
     */
    public RangeView(DocumentContext document, CellRangeList ranges, int absRow, int absCol) {
        
        // start from the single cell, adjusted by the document
        range = new CellRange(absRow, absCol, absRow, absCol);
        // The ranges below are concatenated onto the adjuster's result, not onto the raw single
        // cell.
        range = document.getRangeAdjuster().adjust(range);
        
        // concat
        for (int i = 0; i < ranges.size(); i++) {
            // Ranges are added in list order; an empty list leaves only the adjusted initial cell.
            range.concat(ranges.get(i));
        }
    }
    
}
