/*
 * Shows a cell's comment while the cell cursor rests on that cell. The shared instance registers
 * with the CellCursor instance when it is first created. onCursorMoved maps the cursor cell, or
 * the top-left cell of a merged range, to a visible comment and repaints the book view when the
 * chosen comment changes. paintComment draws that comment's view beside its cell with an arrow.
 * isCommentFor tells callers whether a drawing object is the comment now shown.
 */
package com.tf.calcview.view;

import com.tf.calc.action.InsertCommentAction;
import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellValue;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ViewHolder;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CommentIndicator implements CursorListener {

  private static CommentIndicator san = null;
  
  private CellValue comment;
  
  /**
   * Service locator
   */
  public static CommentIndicator getInstance(){
    
    if (san == null){
      san = new CommentIndicator();
      // The listener is registered only when the instance is created, so it is added once.
      CellCursor.getInstance().addListener(san);
    }
    
    return san;
  }

  public void onCursorMoved(CellCursor cursor) {
    if (isViewMissing()){
      return;
    }
    
    BookView bookView = ActiveWindowTracker.currentActiveWindow().getBookView();
    DocumentContext doc = bookView.getActiveSheet();
    
    int row = cursor.getRow();
    int col = cursor.getColumn();
    
    CellRange range = doc.getMergedCells().findMergedRange(row, col);
    if (range != null){
      row = range.getFirstRow();
      col = range.getFirstColumn();
    }
    
    CellValue commentCandidate = doc.getComments().getComment(row, col);
    CellValue previous = comment;
    
    // A candidate whose drawing object is hidden clears comment.
    if (commentCandidate == null){
      comment = null;
    } else if (commentCandidate.getDrawingObject(doc.getDrawingContainer()).isVisible()){
      comment = commentCandidate;
    } else {
      comment = null;
    }
    // The test compares references, so a repaint happens only when another comment, or none, is
    // chosen.
    if (previous != comment){
      bookView.repaint();
    }
  }
  
  /**
   * True when there is no active window, no book view, or the book view is embedded. Cursor moves
   * are then ignored.
   */
  private boolean isViewMissing(){

    CalcWindow currentActiveWindow = ActiveWindowTracker.currentActiveWindow();
    if (currentActiveWindow == null)
      return true;
    
    BookView bookView = currentActiveWindow.getBookView();
    if ( bookView == null )
      return true;
    
    return bookView.isEmbedded();
    
  }

  /**
   * 현재 comment가 선택되었을 때, comment indicator를 그려준다.
   */
  public void paintComment(SheetView sheetView, Graphics g) {
    if (comment == null) return;
    
    DocumentContext context = sheetView.getSheet();

    DrawingObject obj = comment.getDrawingObject(context.getDrawingContainer());
    
    if (obj == null){
      comment = null;
      return ;
    }
    
    ViewHolder v = sheetView.getViewFor(obj);

    // 먼저 row / column 위치를 획득한다.
    int row = comment.getRow();
    int col = comment.getColumn();
    
    // For a merged cell the arrow target is the range's top row and last column, and col + 1 below
    // puts the point on the right edge of the whole merge.
    int result = context.getMergedCells().indexOf(row, col);
    if (result > -1){
      CellRange range = context.getMergedCells().getRange(result);
      row = range.getFirstRow();
      col = range.getLastColumn();
    }
    
    int px = PositionUtil.getX(sheetView.getLeftColumn(), col + 1, 0, context, context.getZoom());
    int py = PositionUtil.getY(sheetView.getTopRow(), row, 0, context, context.getZoom());

    Rectangle cellRect = v.getBounds();
    // Undoes the view's own offset so it paints at commentRect after placeComment has received
    // that rectangle. The later translate restores the origin before the arrow is drawn.
    g.translate(-cellRect.x, -cellRect.y);
    
    Rectangle commentRect = new Rectangle(px, py, cellRect.width, cellRect.height);
    InsertCommentAction.placeComment(sheetView.getHostView(), commentRect, new CellPosition(row, col));
    
    g.translate(commentRect.x, commentRect.y);
    v.paint(g);
    g.translate(-commentRect.x, -commentRect.y);
    
    g.translate(cellRect.x, cellRect.y);
    
    CalcViewUtil.drawArrowHead(g, commentRect.x, commentRect.y, px, py, 20, 7, true);
  }

  public boolean isCommentFor(DrawingObject obj) {
    if (comment!=null){
      DocumentContext doc = ActiveWindowTracker.currentActiveWindow().getBookView().getActiveSheet();
      return comment.getDrawingObject(doc.getDrawingContainer()) == obj;
    }
    return false;
  }
  
}
