package com.tf.calc.dlgs;

import java.awt.Frame;

import javax.swing.JDialog;

/** Stand-in for the maker's spreadsheet dialog base. */
public class CalcDialog extends JDialog {

    public CalcDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }
}
