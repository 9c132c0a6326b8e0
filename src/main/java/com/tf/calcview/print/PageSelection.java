/*
 * Holds the page ranges of a print selection, a preview-mode flag and a one-based current page
 * index. setPageIndex clamps the index against the pages already set, so the pages should be set
 * before the index.
 */
package com.tf.calcview.print;

import com.tf.ccdoc.CellRange;

public class PageSelection {

    private boolean previewMode = false;
    
    private CellRange[] pages = new CellRange[0];	
    
    private int pageIndex = 1; // one based
    
    public PageSelection(){
       
    }
    
    public final boolean isPreviewMode() {
		return previewMode;
	}

	public final void setPreviewMode(boolean previewMode) {
		this.previewMode = previewMode;
	}

	public final void setPages(CellRange[] pages) {
		this.pages = pages;
	}

	public final CellRange[] getPages() {
		return pages;
	}

	/**
	 * With 3 pages, 0 becomes 1 and 5 becomes 3; with no pages, any value of 1 or more becomes 0.
	 */
	public final void setPageIndex(final int pageIndex) {
		if(pageIndex < 1)
			this.pageIndex = 1;
		else if(pageIndex > this.getPages().length)
			this.pageIndex = this.getPages().length;
		else
			this.pageIndex = pageIndex;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

}
