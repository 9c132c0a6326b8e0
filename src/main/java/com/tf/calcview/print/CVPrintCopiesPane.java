/*
 * Copies section of the print dialog: it loads its layout, limits the copies spinner to whole
 * steps from 1 to 9999, and attaches a listener to the collate check box. reset restores one
 * collated copy, and getCopies and isCollated report the current choice.
 */
package com.tf.calcview.print;

import com.tf.common.control.TFPrintCollateImagePane;
import com.tf.common.control.TFSpinControl;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JCheckBox;

public class CVPrintCopiesPane extends PrintDialogPane {

	TFSpinControl copiesSpinner;

	JCheckBox collatedCheck;

	TFPrintCollateImagePane collateImagePane;

	/**
	 * Flag returned by isCollated; reset sets it to true and mirrors it into the check box.
	 */
	boolean collated;

	public CVPrintCopiesPane() {
		super();
		setResourceClassLoader(getClass().getClassLoader());
		loadLayout("com/tf/calcview/resources/CopiesPane.ui",
						"com.tf.common.dlgs.resources.TFDlgsResource",
						getClass().getClassLoader());
		initComponents();
	}

	private void initComponents() {
		copiesSpinner = (TFSpinControl) getComponentById("IDC_DLG_PRINT_COPIES_SPINNER");
		copiesSpinner.setMinimum(1.0);
		copiesSpinner.setMaximum(9999.0);
		copiesSpinner.setStepSize(1.0);
		collatedCheck = (JCheckBox) getComponentById("IDC_DLG_PRINT_COLLATED_CHECK");
		collatedCheck.addItemListener(new CopiesStateListener(this));
		collateImagePane = (TFPrintCollateImagePane) getComponentById("IDC_DLG_PRINT_COLLATEIMAGEPANE");
	}

	public void reset() {
		copiesSpinner.setValue(1.0);
		collated = true;
		collatedCheck.setSelected(collated);
	}

	public void applyAttributes(PrintRequestAttributeSet attributes) {
	}

	public int getCopies() {
		// Casting the spinner's double value to int truncates, so 3.0 gives 3.
		return (int) copiesSpinner.getValue();
	}

	public boolean isCollated() {
		return collated;
	}
}
