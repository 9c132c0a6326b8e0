package com.tf.calcview.util;

import com.tf.ccdoc.CellRange;

/**
 * A cell view that can be scrolled by rows and columns, as the headers are while a drag selects.
 */
public interface CellViewScroller {

    int getHorizontalScroll(int x);

    int getVerticalScroll(int y);

    void scrollHorizontal(int delta);

    void scrollVertical(int delta);

    CellRange getRange();

    boolean isScrollable();

    void setScrollRow(int row);

    void setScrollCol(int col);
}
