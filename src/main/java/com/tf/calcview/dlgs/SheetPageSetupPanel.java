package com.tf.calcview.dlgs;

import com.tf.calcview.CalcWindow;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.PageSettings;
import com.tf.xcom.ccformat.dlgs.TFTextButton;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Manages the "Page Setup" dialog -- sheet page tab.
 */
public class SheetPageSetupPanel implements ItemListener {

    private JCheckBox printGridCheck;
    private JRadioButton downRadio;
    private JRadioButton overRadio;
    private JButton printButton;
    private JButton printPreviewButton;

    private CalcWindow owner;
    private PageSetupDialog dialog;
    private PageSettings settings;
    private Book2 document;
    private JLabel previewLabel;

    private final Icon columnIcon;
    private final Icon rowIcon;

    protected JLabel printAreaLabel;
    protected JLabel titleRowsLabel;
    protected JLabel titleColsLabel;
    protected JLabel titleLabel;
    protected JLabel printSepLabel;
    protected TFTextButton printAreaControl;
    protected TFTextButton titleRowsControl;
    protected TFTextButton titleColsControl;
    protected Component separator1;
    protected Component separator2;

    
    /**
     * Creates the sheet page setup panel.
     * @param _owner the calc window owner
     * @param _dialog the page setup dialog
     * @param _sSettings the sheet settings
     * @param _wSettings the workbook settings
     */
    public SheetPageSetupPanel(
        CalcWindow _owner,
        PageSetupDialog _dialog,
        PageSettings _sSettings ,
        Book2 _wSettings)  {

        this.owner = _owner;
        this.dialog = _dialog;
        this.settings = _sSettings;
        this.document = _wSettings;

        // Loads the preview icons.
        this.columnIcon = com.tf.common.util.ImageLoader.loadIcon(
            this, "com/tf/calcview/images/calc_PrintCol.png");
        // columnIcon stands for print-down order and rowIcon for print-over; initState selects
        // down after the listeners are added, so columnIcon is shown first.
        this.rowIcon = com.tf.common.util.ImageLoader.loadIcon(
            this, "com/tf/calcview/images/calc_PrintRow.png");

        // Gets the controls by the dialog construction.
        this.bindComponents();

        // Adds the event listeners.
        this.addListeners();

        // Sets the initial page state.
        this.initState();
    }


    ///////////////////// Control initialization /////////////////////////

    /**
     * Binds the components from the dialog UI description.
     */
    private void bindComponents() {
        // Bridges the graphics to the dialog controls.
        this.printGridCheck = (JCheckBox)
            this.dialog.findComponent("IDC_PAGESETUP_SHEET_PRINTGRID");
        this.downRadio = (JRadioButton)
            this.dialog.findComponent("IDC_PAGESETUP_SHEET_DOWN");
        this.overRadio = (JRadioButton)
            this.dialog.findComponent("IDC_PAGESETUP_SHEET_OVER");
        this.printButton = (JButton) 
            this.dialog.findComponent("IDC_PAGESETUP_SHEET_PRINT");
        this.printPreviewButton = (JButton)
            this.dialog.findComponent("IDC_PAGESETUP_SHEET_PRINTPREVIEW");
        this.previewLabel = (JLabel)
            this.dialog.findComponent("IDC_PAGESETUP_SHEET_PREVIEW");
        
        this.printAreaLabel = (JLabel)this.dialog.findComponent("IDC_PAGESETUP_SHEET_PRINTAREA");
        // Child 1 of a TFTextButton is cast to its text field; Enter there fires the dialog's
        // action, as in the other fields.
        this.printAreaControl = (TFTextButton)this.dialog.findComponent("IDC_PAGESETUP_SHEET_PRINTAREA_CONTROL");
        ((JTextField)this.printAreaControl.getComponent(1)).addActionListener(this.dialog);
        this.titleRowsLabel = (JLabel)this.dialog.findComponent("IDC_PAGESETUP_SHEET_TITLEROWS");
        this.titleRowsControl = (TFTextButton)this.dialog.findComponent("IDC_PAGESETUP_SHEET_TITLEROWS_CONTROL");
        ((JTextField)this.titleRowsControl.getComponent(1)).addActionListener(this.dialog);
        this.titleColsLabel = (JLabel)this.dialog.findComponent("IDC_PAGESETUP_SHEET_TITLECOLS");
        this.titleColsControl = (TFTextButton)this.dialog.findComponent("IDC_PAGESETUP_SHEET_TITLECOLS_CONTROL");
        ((JTextField)this.titleColsControl.getComponent(1)).addActionListener(this.dialog);
        this.separator1 = (Component)this.dialog.findComponent("IDC_PAGESETUP_SHEET_SEPARATOR1");
        this.separator2 = (Component)this.dialog.findComponent("IDC_PAGESETUP_SHEET_SEPARATOR2");
        this.titleLabel = (JLabel)this.dialog.findComponent("IDC_PAGESETUP_SHEET_TITLE");
        this.printSepLabel = (JLabel)this.dialog.findComponent("IDC_PAGESETUP_SHEET_PRINTSEP");
        
        // Bridges the radios to a group.
        final ButtonGroup group = new ButtonGroup();
        // Makes over and down mutually exclusive.
        group.add(this.overRadio);
        group.add(this.downRadio);
        
        //	Hide title group.
        ((JPanel)this.dialog.findComponent("IDC_PAGESETUP_SHEET_TITLE_PANEL")).setVisible(false);
    }

    /**
     * Adds the event listeners.
     */
    private void addListeners() {

        // Registers as a listener for the radio buttons.
        this.downRadio.addItemListener(this);
        // Both radios report here, so one change fires a deselect event on one radio and a select
        // event on the other.
        this.overRadio.addItemListener(this);

        // Binds the buttons to dialog actions.
        this.printButton.addActionListener(
            new SheetPrintActionListener(this));
        this.printPreviewButton.addActionListener(
            new SheetPreviewActionListener(this));
    }

    /**
     * Sets the initial page state.
     */
    private void initState() {

        // Selects the first option (print down then over)
        // and displays the associated icon.
        this.downRadio.setSelected(true);

        // Groups the radio buttons.
        final ButtonGroup group = new ButtonGroup();
        group.add(this.downRadio);
        group.add(this.overRadio);
        
        // The preview button is hidden while the host is already in preview mode.
        this.printPreviewButton.setVisible(!this.getDialog().getHost().isPreviewMode());

        // The print area and title row and column fields, their labels and the separators stay
        // hidden; their text fields still forward Enter to the dialog.
        this.printAreaLabel.setVisible(false);
        this.printAreaControl.setVisible(false);
        this.titleColsLabel.setVisible(false);
        this.titleColsControl.setVisible(false);
        this.titleRowsLabel.setVisible(false);
        this.titleRowsControl.setVisible(false);
        this.separator1.setVisible(false);
        this.separator2.setVisible(false);
        
        this.titleLabel.setVisible(false);
        this.printSepLabel.setVisible(false);
    }


    /////////////////////////////////////////////////////////////////////////////
    ///////////////// Settings sync (dialog <-> document) ////////////////////////

    /**
     * @return true if the settings can be applied, or false otherwise
     */
    protected boolean canApply() {
        // Always true, since this tab has no input that can fail.
        return true;
    }

    /**
     * Loads the settings from the document.
     */
    void loadSettings() {
        // Loads the print grid setting.
        this.printGridCheck.setSelected(this.settings.isPrintGridlines());

        // Loads the print over/down setting.
        this.setOverOrder(this.settings.isPrintOverThenDown());
    }

    /**
     * Saves the settings to the document.
     */
    protected void saveSettings() {
        // Saves the print grid setting.
        this.settings.setPrintGridlines(this.printGridCheck.isSelected());

        // Saves the print over/down setting.
        this.settings.setPrintOverThenDown(this.isOverSelected());
    }

    /**
     * Sets the "print over / print down" radio state.
     * @param _isPrintOver if the print over mode should be enabled
     */
    void setOverOrder(boolean _isPrintOver) {
        // Selecting one radio deselects the other, and itemStateChanged then updates the preview
        // icon.
        if(_isPrintOver)
            this.overRadio.setSelected(true);
        else
            this.downRadio.setSelected(true);
    }


    /////////////////// Action dispatching ///////////////////////////////////

    /**
     * @return true if the "print over" option is selected, or false
     *         if the "print down" option is selected
     */
    boolean isOverSelected() {
        // False means print down, since the two radios are exclusive.
        return this.overRadio.isSelected();
    }


    /**
     * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
     */
    public void itemStateChanged(ItemEvent _e) {
        // Changes the preview icon to the active option.
        Object source = _e.getSource();
        // Any other event, including a deselection, shows the row icon; the old radio is
        // deselected before the new one is selected, so the last event leaves the matching icon.
        if(source == this.downRadio && _e.getStateChange() == ItemEvent.SELECTED) {
            this.previewLabel.setIcon(this.columnIcon);
        } else {
            this.previewLabel.setIcon(this.rowIcon);
        }
    }


    ////////////////////////////////// Getters //////////////////////////////////////////
    
    /**
     * @return the page setup dialog
     */
    public PageSetupDialog getDialog() {
        return this.dialog;
    }

    static PageSetupDialog dialogOf(SheetPageSetupPanel panel) {
        // Lets the package-level button listeners reach the dialog.
        return panel.dialog;
    }
}
