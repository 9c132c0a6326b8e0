/*
 * Mirrors an item's selection into the copies pane. Selecting sets collated to true and
 * deselecting sets it to false, and each change passes the new flag to the collate preview and
 * repaints it.
 */
package com.tf.calcview.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CopiesStateListener implements ItemListener {

    private final CVPrintCopiesPane printCopiesPane;

    CopiesStateListener(CVPrintCopiesPane pane) {
        printCopiesPane = pane;
    }

    public void itemStateChanged(ItemEvent arg0) {

        // Other state changes are ignored, so the preview only updates on a real select or
        // deselect.
        if (arg0.getStateChange() == ItemEvent.SELECTED) {
            printCopiesPane.collated = true;
            printCopiesPane.collateImagePane.setCollated(printCopiesPane.collated);
            printCopiesPane.collateImagePane.repaint();
        } else if (arg0.getStateChange() == ItemEvent.DESELECTED) {
            printCopiesPane.collated = false;
            printCopiesPane.collateImagePane.setCollated(printCopiesPane.collated);
            printCopiesPane.collateImagePane.repaint();
        }
    }
}
