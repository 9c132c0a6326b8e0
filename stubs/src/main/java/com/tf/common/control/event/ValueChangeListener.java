package com.tf.common.control.event;

import java.util.EventListener;

/** Stand-in for the maker's listener of value changes. */
public interface ValueChangeListener extends EventListener {
    void onValueChanged(ValueChangeEvent e);
}
