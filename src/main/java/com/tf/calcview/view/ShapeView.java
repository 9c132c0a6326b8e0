/*
 * A layer container that can also be handed drawing objects to attach.
 */
package com.tf.calcview.view;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.LayerContainer;

public interface ShapeView extends LayerContainer {

    public abstract void attachShape(DrawingObject drawingObject);

}
