package com.tf.common.control.event;

import java.util.EventObject;

/** Stand-in for the maker's value change event. */
public class ValueChangeEvent extends EventObject {

    public ValueChangeEvent(Object source) {
        super(source);
    }
}
