package com.tf.calcview.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Mirrors the checkbox state into the printer pane's printToFile flag; state changes other than
 * select and deselect are ignored.
 */
class PrinterStateListener implements ItemListener {

    private final CVPrintPrinterPane printerPane;

    PrinterStateListener(CVPrintPrinterPane pane) {
        printerPane = pane;
    }

    public void itemStateChanged(final ItemEvent arg0) {
        if (arg0.getStateChange() == ItemEvent.SELECTED) {
            printerPane.printToFile = true;
        } else if (arg0.getStateChange() == ItemEvent.DESELECTED) {
            printerPane.printToFile = false;
        }
    }
}
