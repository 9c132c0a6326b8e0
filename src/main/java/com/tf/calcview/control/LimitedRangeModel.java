/*
 * Bounded range model used by CalcScrollBar. While clamping is on, which is the default, setValue
 * caps the value at limit and grows the maximum to fit value plus extent, but never beyond limit.
 * With clamping off it is the plain DefaultBoundedRangeModel.
 */
package com.tf.calcview.control;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Range model whose value is capped at a configurable limit.
 */
public class LimitedRangeModel extends DefaultBoundedRangeModel {

    private int limit;
    private boolean clamping;
    private final CalcScrollBar scrollBar;

    public LimitedRangeModel(CalcScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        limit = -1;
        clamping = true;
    }

    public void setLimit(int value) {
        limit = value;
    }

    public void setClamping(boolean clamp) {
        clamping = clamp;
    }

    public void setValue(int newPos) {
        if (clamping) {
            int min = Math.min(Math.max(newPos, getMinimum()), limit);
            int max = min + getExtent();
            int rm = getMaximum();
            // Example with limit 255, maximum 100 and extent 10: setValue(120) keeps value 120,
            // and since 130 > 100 the maximum grows to min(255, 130) = 130.
            if (max > rm) {
                if (limit < 0) {
                    rm  = max;
                } else {
                    rm = Math.min(limit, max);
                }
            }
            setRangeProperties(min, getExtent(), getMinimum(), rm, getValueIsAdjusting());
        } else {
            super.setValue(newPos);
        }
    }
}
