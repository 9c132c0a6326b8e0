/*
 * Lets the user choose monochrome or color output for a print service. The layout is loaded from a
 * UI resource, and the two radio buttons are wired to listeners and grouped so only one is on.
 * setService reads the service's ColorSupported attribute to enable or disable both buttons and to
 * seed the chromaticity string. applyAttributes then queries the same service again and turns that
 * string into a Chromaticity attribute. For a color-capable service, setService must run before
 * applyAttributes, because chromaticity starts out null.
 */
package com.tf.calcview.print;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.ColorSupported;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class CVPrintColorPane extends PrintDialogPane {

	ButtonGroup buttonGroup;

	JRadioButton monochromeRadio;

	JRadioButton colorRadio;

	/**
	 * Holds the chosen mode as text, or null when the service cannot print color; applyAttributes
	 * recognizes only "Monochrome" and "Color" and adds nothing for any other value.
	 */
	String chromaticity;
	
	public CVPrintColorPane() {
		super();
		setResourceClassLoader(getClass().getClassLoader());
		loadLayout("com/tf/calcview/resources/ChromaticityPane.ui",
						"com.tf.common.dlgs.resources.TFDlgsResource",
						getClass().getClassLoader());
		initComponents();
	}

	private void initComponents() {
		buttonGroup = new ButtonGroup();

		monochromeRadio = (JRadioButton) getComponentById("IDC_DLG_PRINT_MONOCHROME_RADIO");
		monochromeRadio.addActionListener(new MonochromeListener(this));
		buttonGroup.add(monochromeRadio);
		colorRadio = (JRadioButton) getComponentById("IDC_DLG_PRINT_COLOR_RADIO");
		colorRadio.addActionListener(new ColorListener(this));
		buttonGroup.add(colorRadio);
	}

	public void setService(PrintService service) {
		// if the service supports to print color
		Object colorSupport = service
						.getAttribute((colorSupportedClass == null) ? (colorSupportedClass = loadClass("javax.print.attribute.standard.ColorSupported"))
										: colorSupportedClass);

		// Identity comparison works because ColorSupported.SUPPORTED is a shared constant; any
		// other result, including null from a service without the category, disables both buttons.
		if (colorSupport == ColorSupported.SUPPORTED) {
			// set the default color to monochrome
			monochromeRadio.setSelected(true);
			monochromeRadio.setEnabled(true);
			colorRadio.setEnabled(true);
			chromaticity = "Monochrome";
		} else {
			monochromeRadio.setEnabled(false);
			colorRadio.setEnabled(false);
			chromaticity = null;
		}
	}

	public void applyAttributes(PrintService service,
					PrintRequestAttributeSet attributes) {
		Object colorSupport = service
						.getAttribute((colorSupportedClass == null) ? (colorSupportedClass = loadClass("javax.print.attribute.standard.ColorSupported"))
										: colorSupportedClass);
		if (colorSupport == ColorSupported.SUPPORTED) {
			if (chromaticity.equals("Monochrome")) {
				attributes.add(Chromaticity.MONOCHROME);
			} else if (chromaticity.equals("Color")) {
				attributes.add(Chromaticity.COLOR);
			}
		}
	}

	/**
	 * Class object cached on first use by the conditional expressions in setService and
	 * applyAttributes.
	 */
	static Class colorSupportedClass;

	/**
	 * Wraps the checked ClassNotFoundException in a NoClassDefFoundError so callers need no try
	 * block.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
