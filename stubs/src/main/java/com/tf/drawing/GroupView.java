package com.tf.drawing;

/** Stand-in for the maker's group view: the view of a shape group. */
public class GroupView extends GroupShapeView {

    public GroupView(ShapeGroup group, LayerContainer parent) {
        super(group, parent);
    }
}
