/*
 * Tracks which sheet cell is under the mouse through one shared cursor and tells registered
 * CursorListener objects when that cell changes. Every mouse handler passes the event to
 * updateFromEvent, which records the source and coordinates, maps a header or the corner button to
 * its sheet view, and turns the coordinates into an absolute row and column. getRow and getColumn
 * work only while the recorded source is still a SheetView2; clearSource and dispose can drop it.
 */
package com.tf.calcview.view;

import com.tf.calcview.util.Disposable;
import com.tf.ccdoc.CellRange;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * 마우스 위치로부터 현재 셀 위치를 추적하고, 위치가 바뀌면 리스너에 알린다.
 */
public class CellCursor implements Disposable{

  private Object source;
  
  /**
   * Raw list of CursorListener objects in registration order; duplicates are kept, so a listener
   * added twice is notified twice.
   */
  private ArrayList listeners = new ArrayList();
  private int mouseX, mouseY;
  private int row, column;
  
  private static CellCursor instance;
  
  public void addListener(CursorListener cl){
    listeners.add(cl);
  }
  
  public void removeListener(CursorListener cl){
    listeners.remove(cl);
  }
  
  public CursorListener getListener(int index){
    return (CursorListener)listeners.get(index);
  }
  
  private void notifyListeners(){
    
    int size = listeners.size();
    
    for (int i=0; i<size; i++){
      getListener(i).onCursorMoved(this);
    }

  }
  
  public void mousePressed(MouseEvent me){
    updateFromEvent(me);
  }

  public void mouseReleased(MouseEvent me){
    updateFromEvent(me);
  }

  public void mouseClicked(MouseEvent me){
    updateFromEvent(me);
  }

  public void mouseDragged(MouseEvent me){
    updateFromEvent(me);
  }

  private void updateFromEvent(MouseEvent me){
    source = me.getSource();
    this.mouseX = me.getX();
    this.mouseY = me.getY();
    
    // Headers and the corner button are swapped for the view they serve; any other source must
    // already be a SheetView2 for the cast below.
    if (source instanceof RowHeader) {
      source = ((RowHeader) source).getOwner();
    } else if (source instanceof ColumnHeader){
      source = ((ColumnHeader)source).getOwner();
    } else if (source instanceof CornerSelectButton) {
      source = ((CornerSelectButton) source).getRenderer();
    }

    // 마우스 위치로부터 실질 위치 환산하기
    
    SheetView2 sheet = (SheetView2)source;
    CellRange range = sheet.getRange();
    
    int localRow = row;
    int localCol = column;
    
    // Spans count from the range's first cell: if the first row is 10 and getRowSpan(mouseY)
    // returns 3, row becomes 13.
    row = range.getFirstRow() + sheet.getRowSpan(mouseY);
    column = range.getFirstColumn() + sheet.getColumnSpan(mouseX);
    
    // Moving within one cell updates only mouseX and mouseY and does not notify listeners.
    if (localRow != row || localCol != column) {
      notifyListeners();
    }
  }

  public static CellCursor getInstance(){
    
    if (instance == null){
      instance = new CellCursor();
    }

    return instance;
  }
  
  public int getRow() {
    if (source instanceof SheetView2) {
      return row;
    }
    
    throw new IllegalStateException("source should be instance of Sheet View but " + this.source);
  }

  public int getColumn() {
    if (source instanceof SheetView2) {
      return column;
    }

    throw new IllegalStateException("source should be instance of Sheet View but " + this.source);
  }
  
  public int getMouseX() {
    return mouseX;
  }

  public int getMouseY() {
    return mouseY;
  }
  
  
  /**
   * 주의 : 이 source는 시트 뷰가 아닐 수 있다.
   */
  public Object getSource() {
    return source;
  }
  
  public void clearSource(){
    source = null;
  }
  

  public String toString(){
  	StringBuffer buf = new StringBuffer("[CVCursorFriend] ");
  	buf.append( " Source:[");
  	buf.append( source );
  	buf.append( ']' );
		buf.append( row );
  	buf.append( 'R' );
		buf.append( column );
  	buf.append( 'C' );
  	return buf.toString();
  }

	public void dispose() {
		// Forgets a source component that is no longer displayable.
		if( source!=null && source instanceof Component ) {
  		if( !((Component)source).isDisplayable() ) {
  			source = null;
  		}
  	}
	}
  
}
