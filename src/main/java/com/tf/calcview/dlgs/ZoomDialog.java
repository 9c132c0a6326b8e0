/*
 * Modal dialog that lets the user pick one of six fixed zoom factors or a custom percentage from
 * 10 to 400, and reports the choice as a fraction where 1.0 means 100%. The radio buttons and spin
 * control come from the loaded layout through initControls. setup dereferences them, so they must
 * already be filled in when the BaseDialog constructor returns. setZoom maps an incoming factor to
 * a button and getZoom maps the selection back. onOk validates the value and sets confirmed, which
 * callers read through isConfirmed once the modal dialog has closed.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.common.control.TFMessageBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.util.ComponentUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * This class shows the Zoom Dialog to set the value of zoom. It can set the
 * custom or existing zoom percentage values.
 */
public class ZoomDialog extends BaseDialog implements KeyListener, ActionListener {

	/**
	 * Declared without an initializer, so a value assigned by initControls during the superclass
	 * constructor is not overwritten when this class's field initializers run afterward.
	 */
	JRadioButton[] radioButtons;

	TFSpinControl customZoomSpin;

	ButtonGroup zoomGroup = new ButtonGroup();

	boolean confirmed = false;

	String title = "";
	
	/**
	 * Index of the button chosen by the last setZoom. It starts at 4, the 100% button, and is read
	 * only through the static getZoomIndex.
	 */
	private int zoomIndex = 4;

	/**
	 * Constructs ZoomDialog with parent window.
	 */
	public ZoomDialog(CalcWindow parent, String title) {
		super(parent, true);
		// Kept as the caption of the range-error message box shown by onOk.
		this.title = title;
		setup();
		ComponentUtils.addKeyListener(this, this);

		addWindowListener(new ListFocusOnOpenListener(this));
	}

	/**
	 * Sets up this class.
	 */
	private void setup() {
		// The spin holds whole percentages from 10 to 400 in steps of 5. getZoom divides its value
		// by 100, so 150 becomes 1.5.
		customZoomSpin.setMinimum(10d);
		customZoomSpin.setMaximum(400d);
		customZoomSpin.setUnitVisible(true);
		customZoomSpin.setUnit("%");
		customZoomSpin.setValue(100d);
		customZoomSpin.setIntegerMode(true);
		customZoomSpin.setFractionAllowed(false);
		customZoomSpin.setStep(5d);

		// All seven buttons share one group, so selecting one clears the rest; getZoom relies on
		// at most one being selected.
		for (int i = 0; i < 7; i++) {
			zoomGroup.add(radioButtons[i]);
		}

		addWindowListener(new RevalidateOnOpenListener(this));
		setResizable(false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void keyPressed(KeyEvent e) {
		// Escape closes without touching confirmed, so a dialog never confirmed still reports
		// false. Enter goes through onOk and its range check.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			setVisible(false);
			dispose();
		}

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			onOk();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object source = e.getSource();

		if (source instanceof JRadioButton) {
			// Index 3 is the custom option, and only it enables the spin; choosing any other
			// button disables it again.
			if (source.equals(radioButtons[3])) {
				customZoomSpin.setEnabled(true);
				customZoomSpin.requestFocus();
			} else {
				customZoomSpin.setEnabled(false);
			}
		}
	}

	/**
	 * Sets the zoom value to radio or custom zoom percentage
	 * 
	 * @param newZoomValue
	 *            the float value representing the zoom percentage.
	 */
	public void setZoom(float newZoomValue) {
		// 0.25, 0.5 and 0.75 are exact in float, so these equality tests match them exactly. Any
		// other value, such as 1.25f, falls through to the custom branch.
		customZoomSpin.setEnabled(false);

		if (newZoomValue == 0.25d) {
			radioButtons[0].setSelected(true);
			zoomIndex = 0;
		} else if (newZoomValue == 0.5d) {
			radioButtons[1].setSelected(true);
			zoomIndex = 1;
		} else if (newZoomValue == 0.75d) {
			radioButtons[2].setSelected(true);
			zoomIndex = 2;
		} else if (newZoomValue == 1.0f) {
			radioButtons[4].setSelected(true);
			zoomIndex = 4;
		} else if (newZoomValue == 1.5f) {
			radioButtons[5].setSelected(true);
			zoomIndex = 5;
		} else if (newZoomValue == 2f) {
			radioButtons[6].setSelected(true);
			zoomIndex = 6;
		} else {
			radioButtons[3].setSelected(true);
			zoomIndex = 3;
			// Converts the factor back to a whole percentage: 1.25f gives Math.round(125.0f) =
			// 125.
			customZoomSpin.setValue(Math.round(newZoomValue * 100));
			customZoomSpin.setEnabled(true);
		}
	}

	/**
	 * Returns the zoom value which was initially set or set by user.
	 * 
	 * @return the float value repesenting zoom percentage.
	 */
	public float getZoom() {
		// The buttons are tested in array order, so custom (index 3) is checked between 75% and
		// 100%. If none is selected, 1.0 is returned.
		if (radioButtons[0].isSelected()) {
			return 0.25f;
		}

		if (radioButtons[1].isSelected()) {
			return 0.50f;
		}

		if (radioButtons[2].isSelected()) {
			return 0.75f;
		}

		if (radioButtons[3].isSelected()) {
			return (float) (customZoomSpin.getValue() * 0.01);
		}

		if (radioButtons[4].isSelected()) {
			return 1.00f;
		}

		if (radioButtons[5].isSelected()) {
			return 1.50f;
		}

		if (radioButtons[6].isSelected()) {
			return 2.00f;
		}

		return 1.00f;
	}

	/**
	 * Returns whether the dialog was closed with OK.
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initControls() {
		// The array order is 25, 50 and 75 at indexes 0 to 2, custom at 3, then 100, 150 and 200
		// at 4 to 6. setZoom, getZoom and actionPerformed all index by this layout.
		radioButtons = new JRadioButton[7];

		radioButtons[0] = (JRadioButton) findComponent("IDC_ZOOM_25");
		radioButtons[1] = (JRadioButton) findComponent("IDC_ZOOM_50");
		radioButtons[2] = (JRadioButton) findComponent("IDC_ZOOM_75");
		radioButtons[3] = (JRadioButton) findComponent("IDC_ZOOM_CUSTOM");
		radioButtons[4] = (JRadioButton) findComponent("IDC_ZOOM_100");
		radioButtons[5] = (JRadioButton) findComponent("IDC_ZOOM_150");
		radioButtons[6] = (JRadioButton) findComponent("IDC_ZOOM_200");

		customZoomSpin = (TFSpinControl) findComponent("IDC_ZOOM_CUSTOM_SPIN");
		customZoomSpin.setEnabled(false);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onCancel() {
		confirmed = false;
		setVisible(false);
		dispose();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onOk() {
		float zoom = getZoom();

		// The test is written negated, so NaN is also rejected. The fixed choices always pass; on
		// failure the dialog stays open and focus returns to the spin with its text selected.
		if (!(zoom >= 0.1 && zoom <= 4)) {
			String msg = CalcViewMessages.getString("ID_MSG_NUMBER_BETWEEN_10AND400"); 

			TFMessageBox.showMessage(
					(JFrame) getParent(), msg,
					title, JOptionPane.OK_CANCEL_OPTION);
			customZoomSpin.requestFocus();
			customZoomSpin.selectAll();
		} else {
			confirmed = true;
			setVisible(false);
			dispose();
		}
	}

	/** {@inheritDoc} */
	protected void initListeners() {
		radioButtons[0].addActionListener(this);
		radioButtons[1].addActionListener(this);
		radioButtons[2].addActionListener(this);
		radioButtons[3].addActionListener(this);
		radioButtons[4].addActionListener(this);
		radioButtons[5].addActionListener(this);
		radioButtons[6].addActionListener(this);
	}

	/** {@inheritDoc} */
	protected void loadResources() {
		loadLayout(
				"com/tf/calcview/resources/ZoomDlg.ui", //$NON-NLS-1$
				"com.tf.calcview.resources.CVDlgResource",//$NON-NLS-1$
				getClass().getClassLoader());
	}

	static int getZoomIndex(ZoomDialog dlg) {
		return dlg.zoomIndex;
	}
}
