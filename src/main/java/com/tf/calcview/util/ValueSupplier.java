/*
 * Single-method supplier of an arbitrary object on demand.
 */
package com.tf.calcview.util;

public interface ValueSupplier {

    public Object get();
}
