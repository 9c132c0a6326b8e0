package com.tf.common.control;

import javax.swing.Action;

/** Stand-in for the maker's interface of a control driven by an Action. */
public interface ActionControl {
    void setAction(Action a);
}
