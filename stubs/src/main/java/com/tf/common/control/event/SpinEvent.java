package com.tf.common.control.event;

import java.util.EventObject;

/** Stand-in for the maker's spin event: the value of a TFSpinControl changed. */
public class SpinEvent extends EventObject {

    public SpinEvent(Object source) {
        super(source);
    }
}
