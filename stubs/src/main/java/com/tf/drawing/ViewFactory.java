package com.tf.drawing;

/** Stand-in for the maker's view factory: a shape view factory that also builds shape infos and tools. */
public interface ViewFactory extends ShapeViewFactory {

    ShapeInfo createShapeInfo(DrawingObject shape);

    LayerTool createWrapper(ViewHolder view);
}
