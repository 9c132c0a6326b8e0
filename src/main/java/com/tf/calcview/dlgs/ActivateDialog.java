/*
 * Shows the given sheet names in a single-selection list. OK or a double click passes the selected
 * list index to the SheetTabStrip's selectTab and closes the dialog; Cancel only closes it. The
 * list is found and placed in its scroll pane while the base constructor runs, so it already
 * exists when this constructor fills it.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.CalcWindow;
import com.tf.calcview.view.SheetTabStrip;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user pick a sheet to activate.
 */
public class ActivateDialog extends BaseDialog implements
		ActionListener, MouseListener, KeyListener {

	/**
	 * Set by initControls during the base constructor. It has no initializer, so the field
	 * initialization that runs after super() does not overwrite it.
	 */
	private JList list;

	private SheetTabStrip listener;

	public ActivateDialog(CalcWindow calcWindow, SheetTabStrip listener,
			boolean modal, String[] sheetNames) {
		super(calcWindow, modal);
		this.listener = listener;

		for (int i = 0; i < sheetNames.length; i++) {
			System.out.println("list[" + i + "] = " + sheetNames[i]);
		}

		// init the list
		list.setListData(sheetNames);
		// Index 0 starts selected so OK works without a click; with an empty name array there is
		// no row and the selection stays at -1.
		list.setSelectedIndex(0);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	@Override
	protected final void loadResources() {
		loadLayout("com/tf/calcview/resources/ActivateDlg.ui",
				"com.tf.calcview.resources.CVDlgResource",
				getClass().getClassLoader());
	}

	/**
	 * Assumes the layout nests the scroll pane as child 1 of child 0 of the content pane's first
	 * child; any other structure fails the casts.
	 */
	@Override
	protected void initControls() {
		// init the list
		list = (JList) getControl("IDC_ACTIVATE_LIST");

		((JScrollPane) (
				(JPanel) (
				(JPanel) getContentPane().getComponent(0)).getComponent(0)).getComponent(1))
				 .setViewportView(list);
	}

	@Override
	protected void initListeners() {
		list.addMouseListener(this);
		list.addKeyListener(this);
	}

	@Override
	protected final void onOk() {
		activateSelected();
	}

	@Override
	protected void onCancel() {
		this.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// if double clicked, activate the selected one.
		if (e.getClickCount() == 2) {
			activateSelected();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// nothing to do
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// nothing to do
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// nothing to do
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// nothing to do
	}

	/**
	 * Activates the selected sheet and closes the dialog.
	 */
	public void activateSelected() {
		int index = list.getSelectedIndex();

		// -1 means nothing is selected, and the dialog then stays open; otherwise the list index
		// is used as the tab index, so the names must be in tab order.
		if (index != -1) {
			listener.selectTab(index);
			this.dispose();
		}
	}

} /* ActivateDialog */
