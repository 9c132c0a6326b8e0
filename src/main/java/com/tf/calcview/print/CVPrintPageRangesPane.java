/*
 * Page range section of the print dialog. An all-pages radio and a select-range radio share a
 * group, and two spinners bounded 1 to Short.MAX_VALUE pick the start and end pages. updatePages
 * turns the current selection into a list of page numbers, and getPages copies that list into an
 * int array. An empty list stands for every page, so updatePages must run before getPages for the
 * result to match the controls.
 */
package com.tf.calcview.print;

import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class CVPrintPageRangesPane extends PrintDialogPane {

	// upper bound of the page spinners
	private static int MAX_PAGE = Short.MAX_VALUE;

	JRadioButton allRangeRadio;

	JRadioButton selectRangeRadio;

	ButtonGroup rangeGroup;

	JSpinner startSpinner;

	JSpinner endSpinner;

	/**
	 * Page numbers as Integer objects; updatePages clears and rebuilds the list on each call.
	 */
	Vector pages;

	public CVPrintPageRangesPane() {
		super();
		setResourceClassLoader(getClass().getClassLoader());
		loadLayout("com/tf/calcview/resources/PageRangesPane.ui",
						"com.tf.common.dlgs.resources.TFDlgsResource",
						getClass().getClassLoader());
		initComponents();
	}

	private void initComponents() {
		rangeGroup = new ButtonGroup();

		allRangeRadio = (JRadioButton) getComponentById("IDC_DLG_PRINT_ALLRANGE_RADIO");
		rangeGroup.add(allRangeRadio);
		selectRangeRadio = (JRadioButton) getComponentById("IDC_DLG_PRINT_SELECTRANGE_RADIO");
		selectRangeRadio.addActionListener(new PageRangesRadioListener(this));
		rangeGroup.add(selectRangeRadio);

		pages = new Vector();

		PageRangesFocusListener rangesFocusListener = new PageRangesFocusListener(
						this);

		startSpinner = (JSpinner) getComponentById("IDC_DLG_PRINT_START_SPIN");
		endSpinner = (JSpinner) getComponentById("IDC_DLG_PRINT_END_SPIN");

		// LIMITED PAGE RANGE NUMBER
		startSpinner.setModel(new SpinnerNumberModel(1, 1, MAX_PAGE, 1));
		((JSpinner.NumberEditor) startSpinner.getEditor()).getTextField().
			addFocusListener(rangesFocusListener);
		endSpinner.setModel(new SpinnerNumberModel(1, 1, MAX_PAGE, 1));
		((JSpinner.NumberEditor) endSpinner.getEditor()).getTextField().
			addFocusListener(rangesFocusListener);
	}

	public void selectAllRange() {
		allRangeRadio.setSelected(true);
	}

	public void updatePages() throws NumberFormatException {
		pages.clear();

		if (allRangeRadio.isSelected()) {
			// Vector pageNumbers is empty, which means all pages will
			// be printed so we do nothing here
		} else {
			// When neither radio is selected, the list also stays empty.
			if (selectRangeRadio.isSelected()) {
				// The casts rely on the SpinnerNumberModel installed in initComponents, which
				// holds Integer values.
				int start = ((java.lang.Integer)startSpinner.getValue())
								.intValue();
				int end = ((java.lang.Integer)endSpinner.getValue())
								.intValue();
				pages.addAll(expandRange(start, end));
			}
		}
	}

	/**
	 * Lists every page between start and end inclusive, in the direction given: (3, 5) yields 3,
	 * 4, 5, (5, 3) yields 5, 4, 3, and equal bounds yield a single page.
	 */
	private Vector expandRange(int start, int end) {
		Vector range = new Vector();

		if (start <= end) {
			for (int i = 0; i < end - start + 1; i++) {
				range.add(new Integer(start + i));
			}
		} else {
			if (start > end) {
				for (int i = 0; i < start - end + 1; i++) {
					range.add(new Integer(start - i));
				}
			}
		}

		return range;
	}

	/**
	 * Unboxes the stored Integers into a new array; an empty array means all pages.
	 */
	public int[] getPages() {
		Object[] values = pages.toArray();
		int[] actualValues = new int[pages.size()];
		for (int i = 0; i < actualValues.length; i++) {
			actualValues[i] = ((Integer)values[i]).intValue();
		}

		return actualValues;
	}
}
