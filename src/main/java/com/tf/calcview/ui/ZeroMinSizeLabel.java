/*
 * A label whose minimum size is always zero, so layouts may shrink it away completely.
 */
package com.tf.calcview.ui;

import java.awt.Dimension;

import javax.swing.JLabel;

class ZeroMinSizeLabel extends JLabel {

    ZeroMinSizeLabel(StatusBar statusBar, String title) {
        super(title);
    }

    public Dimension getMinimumSize() {
        return new Dimension(0, 0);
    }
}
