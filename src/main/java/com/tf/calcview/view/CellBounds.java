package com.tf.calcview.view;

/**
 * One visible column of a SheetRenderer paint: its column number, x and width in pixels.
 */
class CellBounds {
    int index;
    int position;
    int size;

    CellBounds(int index, int position, int size) {
        set(index, position, size);
    }

    final void set(int index, int position, int size) {
        this.index = index;
        this.position = position;
        this.size = size;
    }
}
