/*
 * Builds a null-layout panel from a .ui description through ResourceDialog. ResourceDialog fills
 * controls with the built components, keyed by id, which getComponentById then looks up.
 */
package com.tf.calcview.print;

import com.tf.common.dlgs.ResourceDialog;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Base of the print dialog's panes: a panel whose controls come from a .ui layout.
 */
public class PrintDialogPane extends JPanel {

	private final Map<String, Component> controls = new HashMap<String, Component>();

	private ClassLoader loader = getClass().getClassLoader();

	public PrintDialogPane() {
		super(null);
	}

	public void setResourceClassLoader(ClassLoader cl) {
		loader = cl;
	}

	public void loadLayout(String ui, String bundleName, ClassLoader cl) {
		// A null loader keeps the one set before, which by default is the loader of the pane's
		// runtime class.
		if (cl != null) {
			loader = cl;
		}
		ResourceDialog.build(this, ui, ResourceDialog.loadBundle(bundleName, loader), loader, controls);
	}

	public Component getComponentById(String id) {
		return controls.get(id);
	}
}
