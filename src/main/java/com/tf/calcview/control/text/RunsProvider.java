/*
 * Supplies an array of ColorRun, each holding a color with start and end offsets.
 */
package com.tf.calcview.control.text;

public interface RunsProvider {
    
    ColorRun[] getRuns();

}
