package com.tf.ccdoc;

import com.tf.xcom.ccutil.Span;

/** Stand-in for the maker's com.tf.ccdoc.RowData: a stored row and the columns it uses. */
public interface RowData {
    Span getColumnSpan();
}
