/*
 * Base for dialogs built from a UI layout resource: the constructor runs a fixed setup sequence
 * that calls the subclass hooks, then clicks on the IDC_OK and IDC_CANCEL buttons are routed to
 * onOk and onCancel. The hooks run inside this constructor, before subclass field initializers and
 * constructor bodies, so they can rely only on controls from the layout.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.CalcWindow;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.common.dlgs.ResourceDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

/**
 * Base of the dialogs that are built from a UI resource.
 */
public abstract class BaseDialog extends ResourceDialog implements
		ActionListener, KeyListener, ComponentListener {

	protected JButton okButton;

	protected JButton cancelButton;

	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	private int mode;

	private CalcWindow app;

	public CalcWindow getApp() {
		return app;
	}

	public BaseDialog(CalcWindow calcView, boolean modal) {
		super(CalcViewUtil.getOwnerFrame(calcView), modal);
		this.app = calcView;
		initialize();
	}

	public BaseDialog(CalcWindow calcView, boolean modal, int mode) {
		super(CalcViewUtil.getOwnerFrame(calcView), modal);
		this.app = calcView;
		this.mode = mode;
		initialize();
	}

	/**
	 * Order matters: controls are looked up by id, so the layout must load first, and listeners
	 * are attached only after the controls they use have been found.
	 */
	protected void initialize() {
		loadResources();
		findButtons();
		addButtonListeners();
		initControls();
		initListeners();

		setResizable(false);

		addComponentListener(this);
	}

	protected abstract void loadResources();

	protected abstract void initControls();

	protected abstract void initListeners();

	protected abstract void onOk();

	protected abstract void onCancel();

	protected void findButtons() {
        // A failure while looking up either button is printed and ignored, which can leave a
        // button null; addButtonListeners skips null buttons.
        try {
            okButton = (JButton) getControl("IDC_OK");
            cancelButton = (JButton) getControl("IDC_CANCEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Add listeners to buttons.
	 */
	protected void addButtonListeners() {

        if (okButton != null) {
            okButton.addActionListener(this);
        }

        if (cancelButton != null) {
            cancelButton.addActionListener(this);
        }
    }

	/**
	 * Returns the current mode.
	 * 
	 * @return The current mode.
	 */
	protected int getMode() {
        return mode;
    }

	/**
	 * Returns the component with the given name.
	 * 
	 * @param name
	 *            The component name.
	 * @return The internal component found by the given name.
	 */
	public Object findComponent(String name) {
        return getControl(name);
    }

	@Override
    public void actionPerformed(ActionEvent e) {
        // Subclasses that override actionPerformed replace this dispatch.
        if (e.getSource() == okButton) {
            onOk();
        } else if (e.getSource() == cancelButton) {
            onCancel();
        }
    }

	/**
	 * The key and component handlers are empty so subclasses override only the ones they need.
	 */
	@Override
    public void keyTyped(KeyEvent e) {
    }

	@Override
    public void keyPressed(KeyEvent e) {
    }

	@Override
    public void keyReleased(KeyEvent e) {
    }

	@Override
    public void componentHidden(ComponentEvent e) {
    }

	@Override
    public void componentMoved(ComponentEvent e) {
    }

	@Override
    public void componentResized(ComponentEvent e) {
    }

	@Override
    public void componentShown(ComponentEvent e) {
    }
}
