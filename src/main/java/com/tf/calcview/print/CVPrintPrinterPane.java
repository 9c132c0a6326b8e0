/*
 * Printer selection section of the print dialog. setPrinters stores the list of services, fills
 * the combo with their names and selects the current one. Each combo action event then switches
 * the chosen printer, asks the PrintDialog callback to refresh paper and color options, and
 * enables the print-to-file box only for services that support the Destination category.
 * setCallback must be called before any combo action event reaches actionPerformed.
 */
package com.tf.calcview.print;

import com.tf.common.control.TFComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.PrintService;
import javax.swing.JCheckBox;

public class CVPrintPrinterPane extends PrintDialogPane implements
				ActionListener {

	private PrintDialog callback;

	private TFComboBox printerCombo;

	private JCheckBox printToFileCheck;

	// properties
	protected int printerIndex;

	protected PrintService printer;

	/**
	 * Kept in the same order as the combo entries, so a combo index maps directly to a service
	 * here.
	 */
	protected PrintService[] printers;

	protected boolean printToFile;

	public CVPrintPrinterPane() {
		super();
		setResourceClassLoader(getClass().getClassLoader());
		loadLayout("com/tf/calcview/resources/PrinterPane.ui",
						"com.tf.common.dlgs.resources.TFDlgsResource",
						getClass().getClassLoader());
		initComponents();

	}

	private void initComponents() {
		printerCombo = (TFComboBox) getComponentById("IDC_DLG_PRINT_PRINTERNAME_COMBO");
		printerCombo.setActionCommand("PRINTER_NAME");
		printerCombo.addActionListener(this);
		printToFileCheck = (JCheckBox) getComponentById("IDC_DLG_PRINT_PRINTTOFILE_CHECK");
		printToFileCheck.addItemListener(new PrinterStateListener(this));
	}

	public void setPrinters(PrintService selectedPrinter, PrintService[] printers) {
		this.printer = selectedPrinter;
		this.printers = printers;
		// fill the widget with the list of available services
		printerCombo.removeAllItems();

		// Enables or disables print-to-file to match the newly selected printer.
		updateDestinationOption(selectedPrinter);
		
		String[] printerNames = getPrinterNames(printers);

		for (int i = 0; i < printerNames.length; i++) {
			printerCombo.addItem(printerNames[i]);
		}

		printerCombo.setSelectedItem(selectedPrinter.getName());

		// Each new printer list resets print-to-file to off.
		printToFile = false;// default choice
		printToFileCheck.setSelected(printToFile);
	}

	private String[] getPrinterNames(PrintService[] printers) {
		String[] names = new String[printers.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = printers[i].getName();
		}
		return names;
	}

	public void setCallback(PrintDialog callback) {
		this.callback = callback;
	}

	public boolean isPrintToFile() {
		return this.printToFile;
	}

	public PrintService getPrinter() {
		return this.printer;
	}

	public void actionPerformed(ActionEvent event) {
		// get the printer that are selected by a user
		int idx = printerCombo.getSelectedIndex();
		// An index of -1 means no entry is selected; returning avoids an out-of-range array
		// access.
		if (idx < 0) {
			return;
		}
		this.printer = printers[idx];

		// refresh paper page size range and color
		callback.refreshPaperAndColor(this.printer);

		updateDestinationOption(this.printer);
	}

	public void updateDestinationOption(PrintService printer) {
		// The box is enabled only when the service accepts a Destination attribute, meaning output
		// can be directed to a location instead of the device.
		printToFileCheck.setEnabled(printer
						.isAttributeCategorySupported((destinationClass == null) ? (destinationClass = loadClass("javax.print.attribute.standard.Destination"))
										: destinationClass));		
	}

	static Class destinationClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
