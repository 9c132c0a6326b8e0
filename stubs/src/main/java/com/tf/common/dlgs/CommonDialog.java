package com.tf.common.dlgs;

import javax.swing.JDialog;

/** Stand-in for the maker's plain dialog base: a modal JDialog. */
public class CommonDialog extends JDialog {

    public CommonDialog() {
        setModal(true);
    }
}
