package com.tf.calcview.view;

/**
 * One visible row of a SheetRenderer paint: its row number, y and height in pixels.
 */
class CellRect extends CellBounds {
    CellRect(int index, int position, int size) {
        super(index, position, size);
    }
}
