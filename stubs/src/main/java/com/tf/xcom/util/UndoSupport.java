package com.tf.xcom.util;

/** Stand-in for the maker's undo support of the active editor; UndoSupportable and SelectionModel are other names of it. */
public interface UndoSupport {
}
