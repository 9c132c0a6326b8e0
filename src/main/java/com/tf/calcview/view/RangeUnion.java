/*
 * Holds one cell range that covers all of the given ranges.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;

public class RangeUnion extends RangeBase {
  
  public RangeUnion(CellRange rangeList){
    this.range = rangeList;
  }
  
  public RangeUnion(CellRange[] rangeList){
    
    // The first range is cloned so that union grows a copy; an empty array leaves range null.
    for (int i = 0; i < rangeList.length; i++){
      if (range == null) 
        range = (CellRange)rangeList[i].clone();
      else
        range.union(rangeList[i]);
    }
  }  
}
