/*
 * Page progress reported by a filter; FileSaveThread passes it to the status bar.
 */
package com.tf.calcview.util;

public interface PagingInfo {

    public int getPageCount();

    public int getStartPage();

    public int getCurrentPage();
}
