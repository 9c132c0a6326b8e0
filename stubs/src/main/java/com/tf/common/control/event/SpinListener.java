package com.tf.common.control.event;

import java.util.EventListener;

/** Stand-in for the maker's listener of TFSpinControl changes. */
public interface SpinListener extends EventListener {
    void onSpinChanged(SpinEvent e);
}
