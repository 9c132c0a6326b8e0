/*
 * Binds the margin tab of PageSetupDialog to a PageSetup. It looks up six margin spins, two
 * centering checkboxes and the print buttons by id, copies margins and centering flags between the
 * PageSetup and the controls in loadSettings and saveSettings, and mirrors edits in a
 * ZoomPreviewPanel. The constructor order is required: controls are found first, then the
 * PageSetup is stored, listeners are attached and spin ranges are set. The owning dialog calls
 * loadSettings, validateInput and saveSettings, and the print and preview listener classes reach
 * the dialog through getDialog.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.ui.CalcViewMessages;
import com.tf.ccdoc.PageSetup;
import com.tf.ccdoc.SheetLayout;
import com.tf.common.control.MessageBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.SpinEvent;
import com.tf.common.control.event.SpinListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Controls the margin tab of the page setup dialog.
 */
public class PageMarginController implements SpinListener, ItemListener, FocusListener {

	/**
	 * Fills the IDC_PAGESETUP_PAGEMARGIN_PREVIEW panel; its highlight index follows the spin being
	 * changed.
	 */
	ZoomPreviewPanel preview;

	TFSpinControl topSpin;

	TFSpinControl leftSpin;

	TFSpinControl bottomSpin;

	TFSpinControl footerSpin;

	TFSpinControl rightSpin;

	TFSpinControl headerSpin;

	JCheckBox horizontalCheck;

	JCheckBox verticalCheck;

	JButton printButton;

	JButton printPreviewButton;

	final int defaultValue = 70;

    private PageSetupDialog dialog;

    public PageMarginController(PageSetupDialog dialog, PageSetup ps) {
        this.dialog = dialog;
        initComponents();
        this.pageSetup = ps;
        initListeners();
        initValues();
    }

	/**
	 * 내부 컴포넌트들을 초기화한다.
	 */
	private void initComponents() {
        topSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_TOP_SPIN");
        leftSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_LEFT_SPIN");
        bottomSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_BOTTOM_SPIN");
        footerSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_FOOTER_SPIN");
        rightSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_RIGHT_SPIN");
        headerSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_HEADER_SPIN");
        horizontalCheck = (JCheckBox) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_HORIZONTAL");
        verticalCheck = (JCheckBox) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_VERTICAL");
        printButton = (JButton) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_PRINT");
        printPreviewButton = (JButton) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_PRINTPREVIEW");

        JPanel ppPanel= (JPanel) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_PREVIEW");
        preview = new ZoomPreviewPanel(this);

        // The placeholder panel from the layout gets a BorderLayout so the preview fills it.
        ppPanel.setLayout(new BorderLayout());
        ppPanel.add(preview, BorderLayout.CENTER);
    }

	/**
	 * 컴포넌트들에 대한 리스너들을 달아준다.
	 */
	private void initListeners() {
        // top spin
        topSpin.addSpinListener(this);
        // Child 2 of each spin is taken to be its text field. Gaining focus selects its text, and
        // Enter there goes to the dialog's actionPerformed, which runs onOk unless the source is
        // the cancel button.
        topSpin.getComponent(2).addFocusListener(this);
        JTextField jtextfield = (JTextField) topSpin.getComponent(2);
        jtextfield.addActionListener(dialog);

        // left spin
        leftSpin.addSpinListener(this);
        leftSpin.getComponent(2).addFocusListener(this);
        jtextfield = (JTextField) leftSpin.getComponent(2);
        jtextfield.addActionListener(dialog);

        // bottom spin
        bottomSpin.addSpinListener(this);
        bottomSpin.getComponent(2).addFocusListener(this);
        jtextfield = (JTextField) bottomSpin.getComponent(2);
        jtextfield.addActionListener(dialog);

        // footer spin
        footerSpin.addSpinListener(this);
        footerSpin.getComponent(2).addFocusListener(this);
        jtextfield = (JTextField) footerSpin.getComponent(2);
        jtextfield.addActionListener(dialog);

        // right spin
        rightSpin.addSpinListener(this);
        rightSpin.getComponent(2).addFocusListener(this);
        jtextfield = (JTextField) rightSpin.getComponent(2);
        jtextfield.addActionListener(dialog);

        // header spin
        headerSpin.addSpinListener(this);
        headerSpin.getComponent(2).addFocusListener(this);
        jtextfield = (JTextField) headerSpin.getComponent(2);
        jtextfield.addActionListener(dialog);

        horizontalCheck.addItemListener(this);
        verticalCheck.addItemListener(this);

        // Focus on a checkbox or a print button clears the preview highlight by setting it to -1.
        FocusListener pfl = new PreviewFocusListener(this);
        horizontalCheck.addFocusListener(pfl);
        verticalCheck.addFocusListener(pfl);
        printButton.addFocusListener(pfl);
        printPreviewButton.addFocusListener(pfl);

        // initialize the print buttons
        printButton.addActionListener(new PrintButtonListener(this));
        printPreviewButton.addActionListener(new PreviewButtonListener(this));
    }

	/**
	 * Sets the ranges and steps of the margin spins.
	 */
	private void initValues() {
        // Every spin gets the same setup: non-inch units, range 0 to 1000, step 0.5 and one
        // fraction digit, so 12.5 steps to 13.0.
        double max = 1000.0;

        // top spin
        topSpin.setInchUnit(false);
        topSpin.setMinimum(0.0);
        topSpin.setMaximum(max);
        topSpin.setIncrement(0.5);
        topSpin.setFractionDigits(1);

        // left spin
        leftSpin.setInchUnit(false);
        leftSpin.setMinimum(0.0);
        leftSpin.setMaximum(max);
        leftSpin.setIncrement(0.5);
        leftSpin.setFractionDigits(1);

        // bottom spin
        bottomSpin.setInchUnit(false);
        bottomSpin.setMinimum(0.0);
        bottomSpin.setMaximum(max);
        bottomSpin.setIncrement(0.5);
        bottomSpin.setFractionDigits(1);

        // footer spin
        footerSpin.setInchUnit(false);
        footerSpin.setMinimum(0.0);
        footerSpin.setMaximum(max);
        footerSpin.setIncrement(0.5);
        footerSpin.setFractionDigits(1);

        // right spin
        rightSpin.setInchUnit(false);
        rightSpin.setMinimum(0.0);
        rightSpin.setMaximum(max);
        rightSpin.setIncrement(0.5);
        rightSpin.setFractionDigits(1);

        // header spin
        headerSpin.setInchUnit(false);
        headerSpin.setMinimum(0.0);
        headerSpin.setMaximum(max);
        headerSpin.setIncrement(0.5);
        headerSpin.setFractionDigits(1);

        // The preview button is hidden when the host is already in preview mode.
        printPreviewButton.setVisible(!dialog.getHost().isPreviewMode());
    }

	private PageSetup pageSetup;

	/**
	 * Copies the margins and centering flags from the PageSetup into the controls.
	 */
	void loadSettings() {

        // offsets
        leftSpin.setValue(pageSetup.getLeftMargin());
        topSpin.setValue(pageSetup.getTopMargin());
        rightSpin.setValue(pageSetup.getRightMargin());
        bottomSpin.setValue(pageSetup.getBottomMargin());
        headerSpin.setValue(pageSetup.getHeaderMargin());
        footerSpin.setValue(pageSetup.getFooterMargin());

        // center
        horizontalCheck.setSelected(pageSetup.isCenterHorizontally());
        verticalCheck.setSelected(pageSetup.isCenterVertically());
    }

	/**
	 * Writes every control value back first, so the overrides below replace what the user typed.
	 */
	void saveSettings() {

        pageSetup.setLeftMargin(leftSpin.getValue());
        pageSetup.setTopMargin(topSpin.getValue());
        pageSetup.setRightMargin(rightSpin.getValue());
        pageSetup.setBottomMargin(bottomSpin.getValue());
        pageSetup.setHeaderMargin(headerSpin.getValue());
        pageSetup.setFooterMargin(footerSpin.getValue());

        pageSetup.setCenterHorizontally(horizontalCheck.isSelected());
        pageSetup.setCenterVertically(verticalCheck.isSelected());

        // fall back to 100 when the layout counts are not positive
        SheetLayout sheet = dialog.getHost().getBook().getActiveSheet().getLayout();
        // The page counts are read after update(). If the layout yields no page columns, for
        // example 0, the left and right margins become 100.0 whatever was entered; no page rows
        // does the same for top and bottom.
        sheet.update();

        if (sheet.getPageColumns() <= 0) {
            pageSetup.setLeftMargin(100.0);
            pageSetup.setRightMargin(100.0);
        }

        if (sheet.getPageRows() <= 0) {
            pageSetup.setTopMargin(100.0);
            pageSetup.setBottomMargin(100.0);
        }
    }

	public final ZoomPreviewPanel getPreview() {
        return preview;
    }

	/**
	 * Reports the sheet panel's portrait setting.
	 */
	public boolean isOptionSet() {
        return dialog.getSheetPanel().isPortrait();
    }

	@Override
    public void focusGained(FocusEvent e) {
        Object obj = e.getSource();
        if (obj instanceof Component) {
            // This listener is registered only on spin text fields, so the parent is the
            // TFSpinControl; its text is selected so that typing replaces the value.
            TFSpinControl spinctr = (TFSpinControl) ((Component) obj).getParent();
            spinctr.selectText();
        }
    }

	@Override
    public void focusLost(FocusEvent e) {
    }

	@Override
    public void onSpinChanged(SpinEvent e) {
        Object src = e.getSource();

        // Highlight index per spin: top 0, left 1, bottom 2, footer 3, right 4, header 5; any
        // other source leaves the highlight unchanged.
        if (src == topSpin) {
            preview.setHighlight(0);
        } else if (src == leftSpin) {
            preview.setHighlight(1);
        } else if (src == bottomSpin) {
            preview.setHighlight(2);
        } else if (src == footerSpin) {
            preview.setHighlight(3);
        } else if (src == rightSpin) {
            preview.setHighlight(4);
        } else if (src == headerSpin) {
            preview.setHighlight(5);
        }
    }

	@Override
    public void itemStateChanged(ItemEvent e) {
        // Both centering flags are pushed to the preview on any checkbox change.
        if (horizontalCheck.isSelected()) {
            preview.setOffsetX(true);
        } else {
            preview.setOffsetX(false);
        }

        if (verticalCheck.isSelected()) {
            preview.setOffsetY(true);
        } else {
            preview.setOffsetY(false);
        }
    }

	/**
	 * Checks that no margin spin is empty.
	 *
	 * @return true if every spin has text.
	 */
	public final boolean hasAllValues() {
        // Only emptiness is checked; for example, a cleared bottom spin makes this return false.
        if (topSpin.getText().length() == 0 || bottomSpin.getText().length() == 0 || leftSpin.getText().length() == 0
                || rightSpin.getText().length() == 0 || headerSpin.getText().length() == 0
                || footerSpin.getText().length() == 0) {
            return false;
        }

        return true;
    }

	public boolean validateInput() {

        // On failure a message is shown, and the false result makes the dialog select tab index 1.
        if (!hasAllValues()) {
            String str = CalcViewMessages.getString("ID_ValidNumberRequired");
            MessageBox.showMessage((Component) dialog.getApp(), str, dialog.getHost()
                    .getApplicationName(), 2);

            return false;
        }

        return true;
    }

	/**
	 * Static accessor for the print and preview listener classes, which hold only this controller.
	 */
	static PageSetupDialog getDialog(PageMarginController controller) {
        return controller.dialog;
    }

}
