package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccutil.CellValue;

/**
 * This class stores data about a cell.
 * It is used to store the cell to be paint.
 */
class CellPaintItem {
    
    ///////////////
    // Members
    ////////////
    
    /**
     * The parent CellPainter.
     */
    private final CellPainter owner;
    
    /**
     * x coordinate of the cell to paint into.
     */
    int x;
    
    /**
     * y coordinate of the cell to paint into.
     */
    int y;
    
    /**
     * width of this cell.
     */
    int width;
    
    /**
     * height of this cell.
     */
    int height;
    
    /**
     * The values of the cell.
     */
    CellValue attrs;
    
    /**
     * The format of this cell.
     */
    CellFormat format;
    
    /**
     * The position (range) of the cell.
     */
    CellRange position;
    
    ///////////////
    // Methods
    ////////////
    
    /**
     * The constructor.
     */
    public CellPaintItem(CellPainter owner) {
        
        // Leaves the coordinates at 0 and the cell data null until update is called.
        this.owner = owner;
    }
    
    /**
     * The constructor.
     */
    public CellPaintItem(CellPainter owner, int x, int y, int width, int height, CellRange position,
                         CellValue attrs, CellFormat format) {

        this.owner  = owner;
        // A new item and a reused one go through the same update, so they hold the same state for
        // the same arguments.
        this.update(x, y, width, height, position, attrs, format);
    }
    
    /**
     * Updates the contents;
     * which means it is reused for the other cell data;
     */
    public final void update(int x, int y, int width, int height, CellRange position,
            CellValue attrs, CellFormat format) {

        // Stores the given references as they are. CellPainter reuses this item for other cells,
        // so its fields change after each reset and addItem.
        this.x        = x;
        this.y        = y;
        this.width    = width;
        this.height   = height;
        this.position = position;
        this.attrs  = attrs ;
        this.format   = format;
    }
}
