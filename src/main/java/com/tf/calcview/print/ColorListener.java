/*
 * Sets the color pane's chromaticity field to the string "Color" each time its source fires an
 * action, replacing any earlier choice.
 */
package com.tf.calcview.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorListener implements ActionListener {
    
    private final CVPrintColorPane printColorPane;

    ColorListener(CVPrintColorPane pane) {
        printColorPane = pane;
    }

    public void actionPerformed(ActionEvent arg0) {
        printColorPane.chromaticity = "Color";
    }
}
