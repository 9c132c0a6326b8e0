/*
 * Connects the page tab of the page setup dialog to the active sheet's PageSettings. The
 * constructor looks up named controls through the dialog, then initValues fills them from the
 * settings and wires the listeners, so findComponents has to run first. validateInput checks the
 * three spin values, and applySettings writes every control back into the same PageSettings
 * object. focusGained keeps the scaling radio in step with the spin field the user enters.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.ui.CalcViewMessages;
import com.tf.ccdoc.PageSettings;
import com.tf.common.control.MessageBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ValueChangeEvent;
import com.tf.common.control.event.ValueChangeListener;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PageSetupController implements ValueChangeListener, ItemListener, FocusListener {

    private PageSetupDialog dialog;
    private PageSettings sheetSettings;

    private JRadioButton portraitButton;
    private JRadioButton landscapeButton;
    private JRadioButton adjustRadio;
    private JRadioButton fitRadio;
    private TFSpinControl adjustSpin;
    private TFSpinControl fitWideSpin;
    private TFSpinControl fitTallSpin;
    private JComboBox paperSizeCombo;
    private JButton printButton = null;
    private JButton printPreviewButton = null;

    public PageSetupController(PageSetupDialog dlg) {
        dialog = dlg;
        // Taken once here; applySettings later writes into this same object instead of reading the
        // active sheet again.
        sheetSettings = dialog.getHost().getBookView().getActiveSheet().getPageSetup();

        findComponents();

        initValues();
    }

    /**
     * Each cast assumes the id names a control of that type; a mismatch throws ClassCastException
     * while the dialog is being built. Only the orientation radios get the item listener here.
     */
    private void findComponents() {
        portraitButton = (JRadioButton) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_PORTRAIT");
        portraitButton.addItemListener(this);
        landscapeButton = (JRadioButton) dialog.findComponent("IDC_PAGESETUP_PAGEMARGIN_LANDSCAPE");
        landscapeButton.addItemListener(this);
        adjustRadio = (JRadioButton) dialog.findComponent("IDC_PAGESETUP_PAGE_CHK_ADJUST");
        fitRadio = (JRadioButton) dialog.findComponent("IDC_PAGESETUP_PAGE_CHK_FIT");
        adjustSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGE_ADJUST_SPIN");
        fitWideSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGE_FIT_SPIN1");
        fitTallSpin = (TFSpinControl) dialog.findComponent("IDC_PAGESETUP_PAGE_FIT_SPIN2");
        paperSizeCombo = (JComboBox) dialog.findComponent("IDC_PAGESETUP_PAGE_PAPERSIZE_CBO");
        printButton = (JButton) dialog.findComponent("IDC_PAGESETUP_PAGE_PRINT");
        printPreviewButton = (JButton) dialog.findComponent("IDC_PAGESETUP_PAGE_PRINTPREVIEW");
    }

    final public void setPreviewButtonVisible(boolean visible) {
        printPreviewButton.setVisible(visible);
    }

    /**
     * Checks scale, then fit width, then fit height, and stops at the first bad value. It shows a
     * warning, moves focus to that field with its text selected for retyping, and returns false.
     * For example, a scale of 5 fails at once and the fit values are not checked.
     */
    final public boolean validateInput() {
        int adjust = (int)adjustSpin.getValue();
        int wide = (int)fitWideSpin.getValue();
        int tall = (int)fitTallSpin.getValue();
        if(adjust < 10 || adjust > 400) {
            MessageBox.showMessage((Component) dialog.getApp(), CalcViewMessages.getString("ID_MSG_NUMBER_BETWEEN_10AND400"), dialog.getHost().getApplicationName(), 2);
            adjustSpin.requestFocus();
            adjustSpin.selectAll();
            return false;
        }
        // These limits of 1 to 32767 match the short range that applySettings casts the values to.
        if(wide < 1 || wide > 32767) {
            MessageBox.showMessage((Component) dialog.getApp(), CalcViewMessages.getString("ID_MSG_NUMBER_BETWEEN_1AND32767"), dialog.getHost().getApplicationName(), 2);
            fitWideSpin.requestFocus();
            fitWideSpin.selectAll();
            return false;
        }
        if(tall < 1 || tall > 32767) {
            MessageBox.showMessage((Component) dialog.getApp(), CalcViewMessages.getString("ID_MSG_NUMBER_BETWEEN_1AND32767"), dialog.getHost().getApplicationName(), 2);
            fitTallSpin.requestFocus();
            fitTallSpin.selectAll();
            return false;
        }
        return true;
    }

    private void initValues() {
        ButtonGroup orientationGroup = new ButtonGroup();
        orientationGroup.add(portraitButton);
        orientationGroup.add(landscapeButton);
        // Grouping makes the two radios exclusive; the stored orientation decides which one starts
        // selected.
        if(!sheetSettings.isLandscape()) {
            portraitButton.setSelected(true);
        } else {
            landscapeButton.setSelected(true);
        }

        ButtonGroup scalingGroup = new ButtonGroup();
        scalingGroup.add(adjustRadio);
        scalingGroup.add(fitRadio);
        if(sheetSettings.isFitToPage()) {
            fitRadio.setSelected(true);
        } else {
            adjustRadio.setSelected(true);
        }

        adjustSpin.setAllowDecimal(false);
        adjustSpin.setMinimum(10.0);
        adjustSpin.setMaximum(400.0);
        JTextField text = getSpinTextField(adjustSpin);
        int value = sheetSettings.getScale();
        adjustSpin.setValue(value);
        text.addFocusListener(this);
        text.addActionListener(dialog);

        fitWideSpin.setAllowDecimal(false);
        fitWideSpin.setMinimum(1.0);
        fitWideSpin.setMaximum(32767.0);
        text = getSpinTextField(fitWideSpin);
        value = sheetSettings.getFitWidth();
        // A stored fit width of 0 or less is shown as an empty field instead of a number below the
        // minimum of 1.
        if(value > 0){
            fitWideSpin.setValue(value);
        } else {
            text.setText("");
        }
        text.addFocusListener(this);
        text.addActionListener(dialog);

        fitTallSpin.setAllowDecimal(false);
        fitTallSpin.setMinimum(1.0);
        fitTallSpin.setMaximum(32767.0);
        text = getSpinTextField(fitTallSpin);
        value = sheetSettings.getFitHeight();
        if(value > 0) {
            fitTallSpin.setValue(value);
        } else {
            text.setText("");
        }
        text.addFocusListener(this);
        text.addActionListener(dialog);

        // Items are added in PAPER_SIZES order, so the combo index equals the stored paper size
        // index, both here and in applySettings.
        for (int i = 0; i < PageSettings.PAPER_SIZES.length; i++) {
            paperSizeCombo.addItem(PageSettings.PAPER_SIZES[i]);
        }
        value = sheetSettings.getPaperSizeIndex();
        paperSizeCombo.setSelectedIndex(value);

        printButton.addActionListener(new PrintActionListener(this));
        printPreviewButton.addActionListener(new PrintPreviewActionListener(this));
    }

    /**
     * Writes orientation, fit mode, paper size, scale and both fit counts every time, whichever
     * scaling mode is chosen. Each value is narrowed to short; for example, scale 400 and fit
     * 32767 fit exactly, while a larger count would wrap.
     */
    void applySettings() {
        sheetSettings.setLandscape((landscapeButton).isSelected());
        boolean fitMode = (fitRadio).isSelected();
        sheetSettings.setFitToPage(fitMode);
        short value = (short)paperSizeCombo.getSelectedIndex();
        sheetSettings.setPaperSizeIndex(value);
        value = (short)adjustSpin.getValue();
        sheetSettings.setScale(value);
        value = (short)fitWideSpin.getValue();
        sheetSettings.setFitWidth(value);
        value = (short)fitTallSpin.getValue();
        sheetSettings.setFitHeight(value);
    }
    
    public void onValueChanged(ValueChangeEvent _event) {
    }

    public void itemStateChanged(ItemEvent event) {
    }

    /**
     * Reads the live radio state, not the saved settings.
     */
    public boolean isPortrait() {
        return portraitButton.isSelected();
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Only the three spin text fields register this listener. Entering the scale field selects the
     * adjust radio; entering either fit field selects the fit radio.
     */
    public void focusGained(FocusEvent e) {
        Object source = e.getSource();
        if(source == adjustSpin.getComponent(2)) {
            adjustRadio.setSelected(true);
        } else if(source == fitWideSpin.getComponent(2) || source == fitTallSpin.getComponent(2)) {
            fitRadio.setSelected(true);
        }
    }

    /**
     * Relies on child index 2 of the spin control being its text field, the same index focusGained
     * compares against.
     */
    private static JTextField getSpinTextField(TFSpinControl spin) {
        return (JTextField)spin.getComponent(2);
    }

    /**
     * This static accessor lets the print and preview listeners in this package reach the dialog.
     */
    static PageSetupDialog dialogOf(PageSetupController controller) {
        return controller.dialog;
    }
}
