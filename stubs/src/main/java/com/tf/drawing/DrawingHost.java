package com.tf.drawing;

/** Stand-in for the maker's drawing host: a view that hosts a sheet's shapes and follows its shape list. */
public interface DrawingHost extends LayerContainer {

    void onShapeEvent(ShapeEvent e);
}
