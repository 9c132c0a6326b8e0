package com.tf.calcview.view;

import com.tf.calcview.action.CVMoveDown;
import com.tf.calcview.action.CVMoveDownChunk;
import com.tf.calcview.action.CVMoveLeft;
import com.tf.calcview.action.CVMoveLeftChunk;
import com.tf.calcview.action.CVMovePageDown;
import com.tf.calcview.action.CVMovePageUp;
import com.tf.calcview.action.CVMoveRight;
import com.tf.calcview.action.CVMoveRightChunk;
import com.tf.calcview.action.CVMoveToHorHome;
import com.tf.calcview.action.CVMoveToHorVerHome;
import com.tf.calcview.action.CVMoveToLastRowCol;
import com.tf.calcview.action.CVMoveUp;
import com.tf.calcview.action.CVMoveUpChunk;
import com.tf.calcview.action.CVSelectAllAction;
import com.tf.calcview.action.CVSpreadDown;
import com.tf.calcview.action.CVSpreadDownChunk;
import com.tf.calcview.action.CVSpreadLeft;
import com.tf.calcview.action.CVSpreadLeftChunk;
import com.tf.calcview.action.CVSpreadPageDown;
import com.tf.calcview.action.CVSpreadPageUp;
import com.tf.calcview.action.CVSpreadRight;
import com.tf.calcview.action.CVSpreadRightChunk;
import com.tf.calcview.action.CVSpreadToHorHome;
import com.tf.calcview.action.CVSpreadToHorVerHome;
import com.tf.calcview.action.CVSpreadToLastRowCol;
import com.tf.calcview.action.CVSpreadUp;
import com.tf.calcview.action.CVSpreadUpChunk;
import com.tf.ccdoc.CellRange;

import javax.swing.Action;

/**
 * SelectionManipulation provides all actions for manipulating the selection display.
 */
public interface SelectionManipulation {
    
    /** Class name of the implementation. */
    static final String IMPL_CLASS_NAME = "SelectionManipulationImpl";
    
    /**
     * Interface constants are implicitly public static final; these name the true and false flag
     * values so callers need not pass a bare boolean.
     */
    static final boolean KEEP_CURSOR_STATUS = true;

    /**
     * Opposite of KEEP_CURSOR_STATUS.
     */
    static final boolean RESET_CURSOR_STATUS = false;
    
    
    /**
     * Interface fields are implicitly public static final, so each action is built once, when the
     * interface is initialized, and shared by every implementation. The string given to each
     * action is its field name, capitalized and without the Action suffix; new actions should
     * follow this pattern.
     */
    final Action moveUpAction = new CVMoveUp("MoveUp");
    final Action moveLeftAction = new CVMoveLeft("MoveLeft");
    final Action moveDownAction = new CVMoveDown("MoveDown");
    final Action moveRightAction = new CVMoveRight("MoveRight");
    final Action movePageUpAction = new CVMovePageUp("MovePageUp");
    final Action movePageDownAction = new CVMovePageDown("MovePageDown");
    final Action moveToHorHomeAction = new CVMoveToHorHome("MoveToHorHome");
    final Action moveToHorVerHomeAction = new CVMoveToHorVerHome("MoveToHorVerHome");
    final Action moveToLastRowColAction = new CVMoveToLastRowCol("MoveToLastRowCol");
    /**
     * Chunk actions form a separate group from the single-step and page actions above.
     */
    final Action moveUpChunkAction = new CVMoveUpChunk("MoveUpChunk");
    final Action moveLeftChunkAction = new CVMoveLeftChunk("MoveLeftChunk");
    final Action moveDownChunkAction = new CVMoveDownChunk("MoveDownChunk");
    final Action moveRightChunkAction = new CVMoveRightChunk("MoveRightChunk");
    /**
     * Each spread action has a move counterpart with the same suffix, and both groups list their
     * members in the same order.
     */
    final Action spreadUpAction = new CVSpreadUp("SpreadUp");
    final Action spreadLeftAction = new CVSpreadLeft("SpreadLeft");
    final Action spreadDownAction = new CVSpreadDown("SpreadDown");
    final Action spreadRightAction = new CVSpreadRight("SpreadRight");
    final Action spreadPageUpAction = new CVSpreadPageUp("SpreadPageUp");
    final Action spreadPageDownAction = new CVSpreadPageDown("SpreadPageDown");
    final Action spreadToHorHomeAction = new CVSpreadToHorHome("SpreadToHorHome");
    final Action spreadToHorVerHomeAction = new CVSpreadToHorVerHome("SpreadToHorVerHome");
    final Action spreadToLastRowColAction = new CVSpreadToLastRowCol("SpreadToLastRowCol");
    final Action spreadUpChunkAction = new CVSpreadUpChunk("SpreadUpChunk");
    final Action spreadLeftChunkAction = new CVSpreadLeftChunk("SpreadLeftChunk");
    final Action spreadDownChunkAction = new CVSpreadDownChunk("SpreadDownChunk");
    final Action spreadRightChunkAction = new CVSpreadRightChunk("SpreadRightChunk");

    /**
     * SelectAll has no move or spread counterpart.
     */
    final Action selectAllAction = new CVSelectAllAction("SelectAll");

    
    /**
     * Move the selection up.
     */
    public void moveUp();
    
    /**
     * Move the selection left.
     */
    public void moveLeft();
    
    /**
     * Move the selection down.
     */
    public void moveDown();
    
    /**
     * Move the selection right.
     */
    public void moveRight();
    
    /**
     * This interface states nothing about null ranges; that is left to implementations.
     */
    public void extendSelectionTo(CellRange range);
    
    /**
     * Takes a CellRange like extendSelectionTo; null handling is likewise left to implementations.
     */
    public void setSelectionTo(CellRange range);

    /**
     * Move the selection a page up.
     */
    public void movePageUp();
    
    /**
     * Move the selection a page down.
     */
    public void movePageDown();
    
    /**
     * Move to the home of horizontal
     */
    public void moveToHorHome();
    
    /**
     * Move to the home of horizontal and vertical
     */
    public void moveToHorVerHome();
    
    /**
     * Move to the last row cell and also the last column.
     */
    public void moveToLastRowCol();
    
    /**
     * Move up a chunk.
     */
    public void moveUpChunk();
    
    /**
     * Move left a chunk.
     */
    public void moveLeftChunk();
    
    /**
     * Move down a chunk.
     */
    public void moveDownChunk();
    
    /**
     * Move right a chunk.
     */
    public void moveRightChunk();
    
    /**
     * Spread the current selection up.
     */
    public void spreadUp();
    
    /**
     * Spread the current selection left.
     */
    public void spreadLeft();
    
    /**
     * Spread the current selection down.
     */
    public void spreadDown();

    /**
     * Select the specified range of cells.
     */
    public void selectRange(CellRange range);

    /**
     * Move the selection cell to the specified location.
     */
    public void moveSelectionTo(CellRange ranges);
    
    /**
     * Spread the current selection right.
     */
    public void spreadRight();
    
    /**
     * Spread the current selection a page up.
     */
    public void spreadPageUp();
    
    /**
     * Spread the current selection a page down.
     */
    public void spreadPageDown();
    
    /**
     * Spread to the home of horizontal
     */
    public void spreadToHorHome();
    
    /**
     * Spread to the home of horizontal and vertical
     */
    public void spreadToHorVerHome();
    
    /**
     * Spread to the last row cell and also the last column.
     */
    public void spreadToLastRowCol();
    
    /**
     * Spread up a chunk.
     */
    public void spreadUpChunk();
    
    /**
     * Spread left a chunk.
     */
    public void spreadLeftChunk();
    
    /**
     * Spread down a chunk.
     */
    public void spreadDownChunk();
    
    /**
     * Spread right a chunk.
     */
    public void spreadRightChunk();
    
    /**
     * Select all cell.
     */
    public void selectAll();

}
