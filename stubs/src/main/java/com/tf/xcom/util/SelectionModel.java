package com.tf.xcom.util;

/** Stand-in for the maker's SelectionModel, another name of {@link UndoSupport}. */
public interface SelectionModel extends UndoSupport {
}
