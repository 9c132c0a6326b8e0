package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;

/**
 *
 * Cell view에 대한 interface
 */
public interface SheetCellView {

  /**
   * Width를 가져온다.
   */
  public int getWidth();

  /**
   *  Height를 가져온다.
   */
  public int getHeight();

  /**
   * Range를 가져온다.
   *
   */
  public CellRange getRange();

  /**
   * Scrolls by the given number of columns.
   */
  public void scrollHorizontally(int columns);

  /**
   * Scrolls by the given number of rows.
   */
  public void scrollVertically(int rows);
}
