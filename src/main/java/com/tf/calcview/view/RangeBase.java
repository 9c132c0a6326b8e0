/*
 * Holds a cell range and works out the rectangle it covers in a sheet view.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;

import java.awt.Rectangle;

public abstract class RangeBase{

  protected CellRange range;
  
  /**
   * range가 화면에서 차지하는 영역을 구한다.
   */
  protected Rectangle getRangeBounds(SheetView sheetView) {
    if (range == null)
      return null;
    Rectangle rect = null;
    
    // When the range ends at or past row 65535 and the visible range goes beyond it, or the same
    // holds for column 255, the whole view rectangle is used.
    if (range.getLastRow() >= 65535 && sheetView.getVisibleRange().getLastRow() > 65535 ){
      rect = new Rectangle(0,0,sheetView.getWidth(), sheetView.getHeight());
    } else if (range.getLastColumn() >= 255 && sheetView.getVisibleRange().getLastColumn() > 255 ){
      rect = new Rectangle(0,0,sheetView.getWidth(), sheetView.getHeight());
    } else {
      rect = CellGeometry.getIntersectionRectangle(sheetView, range);
      
    }

    return rect;
  }

  public CellRange getRange() {
    return range;
  }


  
}
