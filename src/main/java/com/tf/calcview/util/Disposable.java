/*
 * Single-method contract used by DisposableRegistry to dispose of registered objects.
 */
package com.tf.calcview.util;

public interface Disposable {

    public void dispose();
}
