/*
 * Chooses whether a print job covers the selected range or the whole sheet. Two grouped radio
 * buttons hold the choice, and fillSettings writes it into a settings map under the key
 * PRINT_TARGET. reset hides the range option and selects the sheet.
 */
package com.tf.calcview.print;

import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class CVPrintWhatPane extends PrintDialogPane {

	ButtonGroup buttonGroup;

	JRadioButton selectedRangeRadio;

	JRadioButton selectedSheetRadio;

	PrintDialog callback;

	public CVPrintWhatPane() {
		super();
		setResourceClassLoader(getClass().getClassLoader());
		loadLayout("com/tf/calcview/resources/PrintWhatPane.ui",
						"com.tf.common.dlgs.resources.TFDlgsResource",
						getClass().getClassLoader());
		initComponents();
	}

	private void initComponents() {
		buttonGroup = new ButtonGroup();

		selectedRangeRadio = (JRadioButton) getComponentById("IDC_DLG_PRINT_SELECTED_RANGE_RADIO");
		buttonGroup.add(selectedRangeRadio);

		selectedSheetRadio = (JRadioButton) getComponentById("IDC_DLG_PRINT_SELECTED_SHEET_RADIO");
		buttonGroup.add(selectedSheetRadio);
	}

	public void reset() {
		selectedRangeRadio.setVisible(false);
		selectedSheetRadio.setSelected(true);
	}

	public void setCallback(PrintDialog callback) {
		this.callback = callback;
	}

	/**
	 * Writes "RANGE" only when the range radio is selected; any other state, including neither
	 * being selected, yields "SHEET".
	 */
	public void fillSettings(HashMap attribute) {
		if (selectedRangeRadio.isSelected()) {
			attribute.put("PRINT_TARGET", "RANGE");
		} else {
			attribute.put("PRINT_TARGET", "SHEET");
		}
	}
}
