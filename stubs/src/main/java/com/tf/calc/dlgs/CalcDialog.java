package com.tf.calc.dlgs;

import javax.swing.JDialog;

/** Stand-in for the maker's spreadsheet dialog base. */
public class CalcDialog extends JDialog {
}
