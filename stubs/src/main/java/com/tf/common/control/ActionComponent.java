package com.tf.common.control;

import javax.swing.Action;

/** Stand-in for the maker's interface of a component that reports its Action. */
public interface ActionComponent {
    Action getComponentAction();
}
