package com.tf.calc.action;

import java.awt.Rectangle;

/** Stand-in for the maker's comment placement: a comment box sits beside its cell's top right corner. */
public class InsertCommentAction {

    /** Moves {@code box} (placed at the cell's top right corner) to the right of the cell and a little above it. */
    public static void placeComment(Object pane, Rectangle box, Object cell) {
        box.translate(12, -8);
        if (box.y < 0) box.y = 0;
    }
}
