package com.tf.xcom.util;

/** Stand-in for the maker's undo support of the active editor. */
public interface UndoSupport {
}
