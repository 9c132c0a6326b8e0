package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;

import java.awt.event.MouseEvent;

/**
 *
 * Cell view에 대한 interface
 */
public interface SheetCellView {

  /**
   * Named values for the two createSubView flags, so calls read FROZEN or NOT_FLOATING instead of
   * bare booleans.
   */
  static final boolean FROZEN = true;
  static final boolean NOT_FROZEN = false;
  static final boolean FLOATING = true;
  static final boolean NOT_FLOATING = false;

  /**
   *
   * 이 cell view가 cell range내의 row index를 구한다.
   *
   * @param row point index
   *
   * @return row index
   */
  public int getRowPosition(int row);

  /**
   * 이 cell view가 cell range내의 column index를 구한다.
   *
   * @param col point index
   *
   * @return column index
   */
  public int getColumnPosition(int col);

  /**
   *
   * cell range내의 이 cell view의 row index로 설정한다.
   *
   *
   * @param row row index
   */
  public void setRowPosition(int row);

  /**
   * cell range내의 cell view의 column index를 설정한다.
   *
   */
  public void setColumnPosition(int column);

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
   * 선택가능한지를 확인한다.
   */
  public boolean isSelectable();

  /**
   * CellView의 시작 row 설정.
   * @param row 시작 row.
   */
  public void setStartRow(int row);

  /**
   * CellView의 시작 column 설정
   * @param col 시작 column.
   */
  public void setStartColumn(int col);

  public void handleMouseEvent(MouseEvent e);

  /**
   * 하위 cell view를 만든다.
   *
   * @param onlyFrozen 하단 cell의 frozen 표현
   * @param onlyFloat 상단 cell의 float 표현
   */
  public abstract SheetCellView createSubView(boolean onlyFrozen, boolean onlyFloat);

  /**
   * 셀 영역이 사용가능한지 여부를 판단한다.
   *
   * @return 사용 가능한 경우엔 <code>true</code>를 리턴
   */
  public boolean isEnabled(boolean float_);
}
