/*
 * Called by FileSaveThread with its filter after a successful process run.
 */
package com.tf.calcview.util;

import com.tf.ccfilter.BookFilter;

public interface FilterCallback {

    public void onFilterDone(BookFilter filter);
}
