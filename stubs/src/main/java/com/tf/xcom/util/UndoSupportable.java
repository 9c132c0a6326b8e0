package com.tf.xcom.util;

/** Stand-in for the maker's UndoSupportable, another name of {@link UndoSupport}. */
public interface UndoSupportable extends UndoSupport {
}
