/*
 * Moves keyboard focus to the page ranges pane's start spinner whenever its source fires an
 * action, so the user can type the first page at once.
 */
package com.tf.calcview.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangesRadioListener implements ActionListener {

    private final CVPrintPageRangesPane ranges;

    PageRangesRadioListener(CVPrintPageRangesPane rangesPane) {
        ranges = rangesPane;
    }

    public void actionPerformed(ActionEvent arg0) {
        ranges.startSpinner.requestFocus();
    }
}
