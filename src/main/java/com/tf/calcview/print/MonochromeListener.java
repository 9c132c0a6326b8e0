/*
 * Counterpart of the color listener: any action sets the color pane's chromaticity field to the
 * string "Monochrome", replacing any earlier choice.
 */
package com.tf.calcview.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonochromeListener implements ActionListener {

    private final CVPrintColorPane printColorPane;
    
    MonochromeListener(CVPrintColorPane pane) {
        printColorPane = pane;
    }

    public void actionPerformed(ActionEvent arg0) {
        printColorPane.chromaticity = "Monochrome";
    }
}
