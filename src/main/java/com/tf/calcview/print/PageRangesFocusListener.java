package com.tf.calcview.print;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * A component focus listener to enable selecting explicit page ranges.
 */
class PageRangesFocusListener extends FocusAdapter {
	private final CVPrintPageRangesPane pageRanges;

	/**
	 * Keeps the pane so focus can switch its radio selection.
	 */
	PageRangesFocusListener(CVPrintPageRangesPane pageRanges) {
		this.pageRanges = pageRanges;
	}

	public void focusGained(FocusEvent e) {
		// Focusing the field selects the range option, so typed ranges take effect without an
		// extra click.
		pageRanges.selectRangeRadio.setSelected(true);
	}
}
