/*
 * Single-method contract that turns any object into a String.
 */
package com.tf.calcview.util;

public interface ObjectFormatter {

    public String format(Object o);
}
