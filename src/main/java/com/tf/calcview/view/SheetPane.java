package com.tf.calcview.view;

/**
 * A view of one sheet, on screen (SheetView) or off screen (SheetViewport).
 */
public interface SheetPane {
}
