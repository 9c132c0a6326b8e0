package com.tf.calcview.control;

import javax.swing.JScrollBar;

/**
 * Scroll bar whose model caps the value at 255 (horizontal) or 65535 (vertical).
 */
public class CalcScrollBar extends JScrollBar {
  public static final byte KIND_FIRST = 0;
  public static final byte KIND_SECOND = 1;
  public static final byte KIND_THIRD = 2;
  public static final byte KIND_FOURTH = 3;
  
  /**
   * Stays -1 until the constructor sets it; the KIND_* constants run from 0 to 3.
   */
  private byte kind = -1;
  
    /**      
     *         Constructs a scrollbar with the specified orientation,      
     *         value, extent, minimum, maximum and kind.       The "extent"      
     *         is the size of the viewable area.  It is also the range      
     *         that the value can extend to before it will touch the      
     *         maximum.      
     *      
     *         @param orientation  The scrollbar's orientation      
     *         @param value  The current scroll bar value      
     *         @param extent  The amount of the scroll bar model      
     *                         that is to be considered visible      
     *         @param min  The minimum value of the scrollbar model      
     *         @param max  The maximum value of the scrollbar model      
     *         @param kind  The kind of this scroll bar      
     */
  public CalcScrollBar(int orientation, int value, int extent, int min, int max, byte kind) {
    super(orientation, value, extent, min, max);
    this.kind = kind;
  
    // Horizontal bars cap their value at 255 and vertical bars at 65535 through this model.
    LimitedRangeModel m = new LimitedRangeModel(this);
    if (orientation == HORIZONTAL) {
        m.setLimit(255);
    } else {
        m.setLimit(65535);
    }
    m.setRangeProperties(value, extent, min, max, false);
    setModel(m);
  }
    
  public int getKind() {
    return kind;
  }
  
}
