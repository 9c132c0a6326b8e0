/*
 * Paper section of the print dialog. setService fills a media-size combo and a tray combo from the
 * Media values the service supports, each list led by a fixed default entry at index 0, and
 * records the service's default Media. applyAttributes then adds one Media attribute to the
 * request: the default when both combos sit on their first entry, otherwise the chosen size, and
 * the tray only when no size was chosen. setService must run first, because applyAttributes
 * depends on defaultMedia and on the combo contents it builds.
 */
package com.tf.calcview.print;

import com.tf.common.control.TFComboBox;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;

public class CVPrintPaperBoxPane extends PrintDialogPane {

	TFComboBox mediaCombo;

	TFComboBox trayCombo;

	Media defaultMedia;

	public CVPrintPaperBoxPane() {
		super();
		setResourceClassLoader(getClass().getClassLoader());
		loadLayout("com/tf/calcview/resources/MediaPane.ui",
						"com.tf.common.dlgs.resources.TFDlgsResource",
						getClass().getClassLoader());
		initComponents();
	}

	private void initComponents() {
		mediaCombo = (TFComboBox) getComponentById("IDC_DLG_PRINT_MEDIA_COMBO");
		trayCombo = (TFComboBox) getComponentById("IDC_DLG_PRINT_TRAY_COMBO");
	}

	public void setService(PrintService service) {
		// RETRIEVE THE MEDIA ATTRIBUTES SUPPORTED BY THE PRINT SERVICE
		// AND FILL THE CONTROLS WITH THEM
		mediaCombo.removeAllItems();
		// Supported values are fetched for the whole Media category, which covers both sizes and
		// trays; this loop keeps only the MediaSizeName instances.
		Object medias = ((PrintService)service)
						.getSupportedAttributeValues(
										(mediaClass == null) ? (mediaClass = loadClass("javax.print.attribute.standard.Media"))
														: mediaClass, null,
										null);
		// THE DEFAULT ITEM
		mediaCombo.addItem("None");
		for (int i = 0; i < ((Object[])medias).length; i++) {
			if (((mediaSizeNameClass == null) ? (mediaSizeNameClass = loadClass("javax.print.attribute.standard.MediaSizeName"))
							: mediaSizeNameClass).isInstance(((Object[])medias)[i])) {
				mediaCombo.addItem(((Object[])medias)[i]);
			}
		}

		trayCombo.removeAllItems();
		// The same Media query is repeated, and this loop keeps only the MediaTray instances.
		Object trays = ((PrintService)service)
						.getSupportedAttributeValues(
										(mediaClass == null) ? (mediaClass = loadClass("javax.print.attribute.standard.Media"))
														: mediaClass, null,
										null);
		// THE DEFAULT ITEM
		trayCombo.addItem("AutoSelect");
		for (int i = 0; i < ((Object[])trays).length; i++) {
			if (((mediaTrayClass == null) ? (mediaTrayClass = loadClass("javax.print.attribute.standard.MediaTray"))
							: mediaTrayClass).isInstance(((Object[])trays)[i])) {
				trayCombo.addItem(((Object[])trays)[i]);
			}
		}

		// Kept for applyAttributes, which uses it when the user leaves both combos on their
		// default entries.
		defaultMedia = (Media)((PrintService)service)
						.getDefaultAttributeValue((mediaClass == null) ? (mediaClass = loadClass("javax.print.attribute.standard.Media"))
										: mediaClass);
	}

	public void applyAttributes(PrintRequestAttributeSet attributes) {
		if (mediaCombo.getSelectedIndex() == 0
						&& trayCombo.getSelectedIndex() == 0) {
			attributes.add(defaultMedia);
		} else if (mediaCombo.getSelectedIndex() != 0) {
			attributes.add((MediaSizeName)mediaCombo.getSelectedItem());
		} else if (trayCombo.getSelectedIndex() != 0) {
			attributes.add((MediaTray)trayCombo.getSelectedItem());
		}
	}

	/**
	 * Class objects cached on first use through loadClass.
	 */
	static Class mediaClass;

	static Class mediaSizeNameClass;

	static Class mediaTrayClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
