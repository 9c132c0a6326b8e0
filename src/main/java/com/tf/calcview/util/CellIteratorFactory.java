/*
 * Non-instantiable factory whose only method builds a CellIterator over the given document and
 * cell ranges.
 */
package com.tf.calcview.util;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;

public class CellIteratorFactory  {

    private CellIteratorFactory() {
    }

    static public CellIterator create(DocumentContext ds, CellRange[] ranges) {
        return new CellIterator(ds, ranges);
    }
}
