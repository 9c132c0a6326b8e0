package com.tf.common.filter;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/** Stand-in for the maker's com.tf.common.filter.PageableAdapter: a Pageable that reports its pages to a progress indicator. */
public class PageableAdapter implements Pageable {
    private final Pageable pageable;
    private ProgressIndicator indicator;

    public PageableAdapter(Pageable pageable) {
        this.pageable = pageable;
    }

    public void setStatusBar(ProgressIndicator indicator) {
        this.indicator = indicator;
    }

    public int getNumberOfPages() {
        return pageable.getNumberOfPages();
    }

    public PageFormat getPageFormat(int pageIndex) {
        return pageable.getPageFormat(pageIndex);
    }

    public Printable getPrintable(int pageIndex) {
        if (indicator != null) {
            indicator.setProgressValue(pageIndex + 1);
        }
        return pageable.getPrintable(pageIndex);
    }

    public int getPrintPageCount() {
        return pageable.getNumberOfPages();
    }

    public int getFirstPageIndex() {
        return 0;
    }
}
