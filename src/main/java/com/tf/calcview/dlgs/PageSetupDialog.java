package com.tf.calcview.dlgs;

import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.ccdoc.Book2;
import com.tf.com.IMain;
import com.tf.common.control.MessageBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.swing.ImageLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog for pagesetup.
 */
public class PageSetupDialog extends BaseDialog
		implements ChangeListener {

	/**
	 * The sheet panel.
	 */
	private PageSetupController sheetPanel;

	/**
	 * The margin panel.
	 */
	private PageMarginController marginPanel;

	/**
	 * The currently active panel.
	 */
	private JPanel activePanel;

	/**
	 * The header/footer panel.
	 */
	private SheetPageSetupPanel headerFooterPanel;

	/**
	 * The tab panel (sheet) of the sheet.
	 */
	protected JPanel sheetTab;

	/**
	 * The margin panel of the sheet.
	 */
	protected JPanel marginTab;

	/**
	 * The header-footer panel of the sheet.
	 */
	protected JPanel headerFooterTab;

	private JTabbedPane tabbedPane;

	final int defaultMargin = 70;

	private Component lastTab;

	private CalcWindow app2;

	private IMain main;

	private JLabel marginImage;

	private JLabel landscapeImage;

	boolean initializing = true;

	boolean validating = false;

	/**
	 * Constructor.
	 *
	 * @param calcWindow The pointer to CalcWindow.
	 * @param modal Whether if the dialog is a modal one.
	 */
	public PageSetupDialog(CalcWindow calcWindow, boolean modal) {
		// The super constructor has already loaded the layout and run initControls. Fields with
		// initializers, such as initializing, are set after it returns.
		super(calcWindow, modal);
		this.app2 = calcWindow;

		// Initializes the whole panels.
		initSheetPanels();

		// Data loads only after all panels exist; focus order is wired last.
		loadData();

		initFocusOrder();
	}

	@Override
	protected final void loadResources() {
		loadLayout("com/tf/calcview/resources/PageSetupDlg.ui",
				"com.tf.calcview.resources.CVDlgResource",
				getClass().getClassLoader());
	}

	@Override
	protected void initControls() {
		// Declares controls
		sheetTab = (JPanel) getControl("IDC_PAGESETUP_SHEET");
		marginTab = (JPanel) getControl("IDC_PAGESETUP_PAGEMARGIN");
		headerFooterTab = (JPanel) getControl("IDC_PAGESETUP_HEADERFOOTER");

		marginImage = (JLabel) getControl("IDC_PAGESETUP_PAGEMARGIN_IMAGE");
		landscapeImage = (JLabel) getControl("IDC_PAGESETUP_PAGEMARGIN_LANDSCAPE_IMAGE");

		// The tabbed pane must be the content pane's first child. Index 1 is used as the margin
		// tab and index 2 as the header-footer tab.
		tabbedPane = (JTabbedPane) getContentPane().getComponent(0);
	}

	/**
	 * Adds the margin focus listener and chains the focus order of the margin controls.
	 */
	private void initFocusOrder() {
		// set focus listener
		JComponent top = ((TFSpinControl) getControl("IDC_PAGESETUP_PAGEMARGIN_TOP_SPIN")).editor;
		JComponent bottom = ((TFSpinControl) getControl("IDC_PAGESETUP_PAGEMARGIN_BOTTOM_SPIN")).editor;
		JComponent left = ((TFSpinControl) getControl("IDC_PAGESETUP_PAGEMARGIN_LEFT_SPIN")).editor;
		JComponent right = ((TFSpinControl) getControl("IDC_PAGESETUP_PAGEMARGIN_RIGHT_SPIN")).editor;
		JComponent header = ((TFSpinControl) getControl("IDC_PAGESETUP_PAGEMARGIN_HEADER_SPIN")).editor;
		JComponent footer = ((TFSpinControl) getControl("IDC_PAGESETUP_PAGEMARGIN_FOOTER_SPIN")).editor;
		JComponent horizontal = (JComponent) getControl("IDC_PAGESETUP_PAGEMARGIN_HORIZONTAL");
		JComponent vertical = (JComponent) getControl("IDC_PAGESETUP_PAGEMARGIN_VERTICAL");

		// The editors are chained top, bottom, left, right, header, footer, horizontal, vertical,
		// whatever their on-screen placement.
		MarginFocusListener marginListener = new MarginFocusListener(this);

		top.addFocusListener(marginListener);
		bottom.addFocusListener(marginListener);
		left.addFocusListener(marginListener);
		right.addFocusListener(marginListener);
		header.addFocusListener(marginListener);
		footer.addFocusListener(marginListener);

		// Sets next component
		top.setNextFocusableComponent(bottom);
		bottom.setNextFocusableComponent(left);
		left.setNextFocusableComponent(right);
		right.setNextFocusableComponent(header);
		header.setNextFocusableComponent(footer);
		footer.setNextFocusableComponent(horizontal);
		horizontal.setNextFocusableComponent(vertical);
	}

	public final void setSheetEnabled(boolean b) {
		sheetPanel.setPreviewButtonVisible(b);
	}

	public final PageSetupController getSheetPanel() {
		return sheetPanel;
	}

	public final PageMarginController getMarginPanel() {
		return marginPanel;
	}

	@Override
	protected void initListeners() {
		// nothing to do
	}

	/**
	 * The event listener for ok button.
	 */
	@Override
	protected void onOk() {
		// if everything is OK, call it done.
		if (!validatePages()) {
			return;
		}

		if (!marginPanel.hasAllValues()) {
			String message = CalcViewMessages.getString("ID_ValidNumberRequired");
			MessageBox.showMessage((Component) main, message, app2.getApplicationName(), 2);
			return;
		}

		applyChanges();
		setVisible(false);
		dispose();

		app2.getBookView().repaint();
	}

	/**
	 * The event listener for cancel button.
	 */
	@Override
	protected void onCancel() {
		setVisible(false);
		dispose();

		app2.getBookView().repaint();
	}

	public void onShow() {
		// do nothing here
	}

	/**
	 * Initialize the sheet panels.
	 */
	private void initSheetPanels() {
		// create panels
		sheetPanel = new PageSetupController(this);

		// image icon
		marginImage.setIcon(ImageLoader.loadIcon(
				"com/tf/calcview/images/calc_PsetupPortrait.png",
				getClass()));
		landscapeImage.setIcon(ImageLoader.loadIcon(
				"com/tf/calcview/images/calc_PsetupLandscape.png",
				getClass()));

		Book2 book = app2.getBook();
		// The margin controller and the header-footer panel both bind to the page setup of the
		// sheet active when the dialog is built.
		marginPanel = new PageMarginController(this,
				book.getContext(book.getActiveIndex()).getPageSetup());
		// This subclass hook runs after the margin controller exists and before the header-footer
		// panel is created.
		initTabs();

		// header-footer panel.
		headerFooterPanel = createHeaderFooterPanel();

		// add change listeners
		tabbedPane.addChangeListener(this);

		// set last tab that will be used for validation.
		lastTab = marginTab;

		// disable header-footer.
		disableHeaderTab();
	}

	/**
	 * Hook for subclasses to customize the tab panes.
	 */
	protected void initTabs() {
	}

	/**
	 * Disables the header tab.
	 */
	protected void disableHeaderTab() {
		// disable header-footer.
		tabbedPane.setEnabledAt(2, false);
	}

	/**
	 * Creates the header-footer panel.
	 *
	 * @return the new header-footer panel.
	 */
	protected SheetPageSetupPanel createHeaderFooterPanel() {
		Book2 book = app2.getBook();
		return new SheetPageSetupPanel(app2, this, book.getContext(book.getActiveIndex())
				.getPageSetup(), book);
	}

	/**
	 * Load data from the model.
	 */
	private void loadData() {
		// Order: margins, then the subclass hook, then header-footer.
		marginPanel.loadSettings();

		// sub dialog's listener
		onLoad();

		headerFooterPanel.loadSettings();
	}

	/**
	 * Save data to the model.
	 */
	protected void saveData() {
		// Save order: margins first, then the subclass hook, header-footer and the sheet panel.
		// The margin step may override values after recomputing the layout.
		marginPanel.saveSettings();

		// sub dialog's listener
		onSave();

		headerFooterPanel.saveSettings();
		sheetPanel.applySettings();
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// nothing to do when the selected tab did not change.
		if (!initializing && lastTab == tabbedPane.getSelectedComponent()) {
			return;
		}

		// validatePages may itself select a tab and fire this listener again. The flag stops that
		// nested call from validating again. On failure lastTab keeps its old value.
		if (!validating) {
			// validate
			validating = true;
			if (!validatePages()) {
				validating = false;
				return;
			}
			validating = false;
		}

		this.lastTab = tabbedPane.getSelectedComponent();
	}

	/**
	 * Validates the panels and selects the tab to correct on failure.
	 *
	 * @return true if every panel is valid.
	 */
	public boolean validatePages() {
		// Checks run in order; the first failure selects a tab and returns false.
		if (!sheetPanel.validateInput()) {
			// show the margin tab
			tabbedPane.setSelectedComponent(marginTab);
			return false;
		}

		if (!marginPanel.validateInput()) {
			// set to margin view
			tabbedPane.setSelectedIndex(1);
			return false;
		}

		if (!headerFooterPanel.canApply()) {
			// show the sheet tab
			tabbedPane.setSelectedComponent(sheetTab);
			return false;
		}

		return true;
	}

	protected void applyChanges() {
		saveData();

		// Marking the layout invalid makes the book view lay out again with the saved settings.
		app2.getBookView().getViewLayout().setInvalid(true);
		app2.getBook().getActiveSheet().getPageSetup().setModified(true); // is it necessary?
	}

	public CalcWindow getHost() {
		return app2;
	}

	protected void setActivePanel(JPanel tab) {
		activePanel = tab;
	}

	protected void onLoad() {
		// does nothing now
	}

	protected void onSave() {
		// does nothing now
	}

	public void showHeaderFooterTab() {
		tabbedPane.setSelectedIndex(2);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Every source except Cancel counts as OK, including Enter in the margin text fields.
		if (e.getSource() == cancelButton) {
			onCancel();
		} else {
			onOk();
		}
	}

} // PageSetupDialog
