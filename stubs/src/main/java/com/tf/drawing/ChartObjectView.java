package com.tf.drawing;

/**
 * Stand-in for the maker's chart object view. The chart renderer is not rebuilt: the view paints
 * the plain frame of the chart shape where it sits.
 */
public class ChartObjectView extends AbstractLayer {

    public ChartObjectView(DrawingObject shape, LayerContainer parent) {
        super(shape, parent);
    }
}
