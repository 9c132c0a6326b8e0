package com.tf.calcview.view;

/**
 * Represents an error in calcviewer.
 */
public class CalcViewRuntimeException extends RuntimeException {

    /**
     * Constructs a new CalcViewRuntimeException.
     */
    public CalcViewRuntimeException() {
    }
}
