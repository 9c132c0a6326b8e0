/*
 * Callback that an observable state uses to report that its active value changed.
 */
package com.tf.calcview.ui;

public interface StateListener {

    void stateChanged(ObservableState aState);
}
