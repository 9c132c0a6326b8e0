package com.tf.calcview.util;

import com.tf.calcview.ui.StatusBar;
import com.tf.common.filter.PageableAdapter;

import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * Exposes the adapter's print page count and first page index through PagingInfo.
 */
public class PageablePrinter extends PageableAdapter implements PagingInfo {

    private int currentPage;

    private StatusBar statusBar;

    /**
     * Creates a new instance.
     * @param pageable the pageable to print
     */
    public PageablePrinter(Pageable pageable) {
        super(pageable);
    }

    /**
     * @see com.tf.common.filter.PageableAdapter#getPrintable(int)
     */
    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
        // Remembers the last page index printing asked for; getCurrentPage reports it, and it is 0
        // before any call.
        this.currentPage = pageIndex;
        if (statusBar != null) {
            statusBar.setProgressValue(pageIndex);
        }
        return super.getPrintable(pageIndex);
    }

    /**
     * The status bar, if any, shows each page as printing asks for it.
     */
    public void setStatusBar(StatusBar statusBar) {
        this.statusBar = statusBar;
    }

    /**
     * @see com.tf.calcview.util.PagingInfo#getPageCount()
     */
    public int getPageCount() {
        return getPrintPageCount();
    }

    /**
     * @see com.tf.calcview.util.PagingInfo#getStartPage()
     */
    public int getStartPage() {
        return getFirstPageIndex();
    }

    /**
     * @see com.tf.calcview.util.PagingInfo#getCurrentPage()
     */
    public int getCurrentPage() {
        return currentPage;
    }

}
