/*
 * Callback for objects told when CellCursor moves to another cell.
 */
package com.tf.calcview.view;

public interface CursorListener {

  public void onCursorMoved(CellCursor cursor);
  
}
