/*
 * A print dialog shared through one static instance, which display builds for a parent window and
 * reuses on later calls. Its controls load from a layout resource and are looked up by id, and the
 * Print, Cancel and Preview buttons all route to actionPerformed. On Print, the panes write their
 * values into the caller's request attribute set, the what-pane fills the settings map, and the
 * dialog hides. The caller then reads the results back through the getters. The printToFile flag
 * records whether the dialog ended with a print, and getPrintService returns null when it is
 * clear.
 */
package com.tf.calcview.print;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.common.control.FileChooserDialog;
import com.tf.common.control.FileChooserFactory;
import com.tf.common.dlgs.ResourceDialog;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.manager.CommonManager;
import com.tf.common.util.GuiUtil;
import com.tf.common.util.MessageResource;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class PrintDialog extends ResourceDialog implements ActionListener {

    /**
     * Single shared dialog. It is replaced only when display is called with a different parent.
     */
    private static PrintDialog instance;

    final boolean modal = true;

    final boolean inactive = false;

    JButton printButton;

    JButton cancelButton;

    JButton previewButton;

    JCheckBox advancedCheckBox;

    /**
     * Set on Print and cleared on Cancel, Preview or a cancelled file chooser. getPrintService
     * returns a printer only while it is true.
     */
    boolean printToFile;

    /**
     * This is the caller's set, which Print fills in place. display reassigns it on every call.
     */
    PrintRequestAttributeSet printRequest;// print attribute

    /**
     * Reused copy handed out by getAttributes. Each call clears and refills it, so references
     * returned earlier see the later contents.
     */
    PrintRequestAttributeSet resultAttributes;

    CVPrintPrinterPane printerPane;

    CVPrintPageRangesPane pageRangesPane;

    CVPrintCopiesPane copiesPane;

    CVPrintWhatPane whatPane;
    
    CVPrintPaperBoxPane paperBoxPane;

    CVPrintColorPane colorPane;

    /**
     * Create a new Dialog instance.
     * 
     * @param parent
     *            the parent window of this dialog.
     * @param aRequest
     *            the print attribute set
     * @param aFlavor
     *            the flavor of the document
     * @param aPrintService
     *            the default print service
     * @param aServices
     *            an array of all the print services
     */
    @SuppressWarnings("unchecked")
    private PrintDialog(JFrame parent, PrintRequestAttributeSet aRequest,
            DocFlavor aFlavor, PrintService aPrintService, PrintService[] aServices) {
        super(parent, true);

        printRequest = aRequest;
        
        // Dialog resources load through this class's own loader, while the layout's string bundle
        // loads through the CommonManager loader.
        setResourceLoader(getClass().getClassLoader());
        
        loadLayout("com/tf/calcview/resources/PrintDlg.ui",
                "com.tf.common.dlgs.resources.TFDlgsResource",
                CommonManager.class
                        .getClassLoader());

        resultAttributes = new HashPrintRequestAttributeSet();

        // initControls looks controls up by id in the loaded layout, so it must run after
        // loadLayout.
        initControls();

        // Window closing is handled by a separate listener that holds this dialog.
        addWindowListener(new WindowCloseListener(this));
    }

    public static PrintDialog display(JFrame parent,
            PrintRequestAttributeSet aRequest, DocFlavor aFlavor,
            PrintService aPrintService, PrintService[] aServices) {
        // Only a new dialog is prepared, packed and centered. A reused one keeps its earlier
        // control state; of this call's arguments it takes only the request set.
        if (instance == null || instance.getParent() != parent) {
            // A fresh dialog is reset by prepare before pack, so its packed size reflects the
            // printer list and pane contents.
            instance = new PrintDialog(parent, aRequest, aFlavor,
                    aPrintService, aServices);
            instance.prepare(aRequest, aFlavor, aPrintService, aServices);
            instance.pack();
            GuiUtil.centerOnParent(instance, parent);
        }
        // Assigned every time, so a reused dialog writes into the current caller's set rather than
        // the one it was built with.
        instance.printRequest = aRequest;
        instance.setVisible(true);

        return instance;
    }

    /**
     * Each cast assumes the layout declares a control with that id and type; a mismatch throws
     * ClassCastException here. The preview button's label comes from a separate calc-view resource
     * bundle in the default locale, not from the layout.
     */
    private void initControls() {
        printerPane = (CVPrintPrinterPane) getControl("IDC_DLG_PRINT_PRINTER_PANE");
        pageRangesPane = (CVPrintPageRangesPane) getControl("IDC_DLG_PRINT_PAGERANGES_PANE");
        copiesPane = (CVPrintCopiesPane) getControl("IDC_DLG_PRINT_COPIES_PANE");
        paperBoxPane = (CVPrintPaperBoxPane) getControl("IDC_DLG_PRINT_PAPERBOX_PANE");
        colorPane = (CVPrintColorPane) getControl("IDC_DLG_PRINT_COLOR_PANE");
        whatPane = (CVPrintWhatPane) getControl("IDC_DLG_PRINT_WHAT_PANE");
        advancedCheckBox = (JCheckBox) getControl("IDC_DLG_PRINT_ADVANCED");

        printButton = (JButton) getControl("IDC_DLG_PRINT_PRINT_BTN");
        printButton.setActionCommand("PRINT");
        printButton.addActionListener(this);

        cancelButton = (JButton) getControl("IDC_DLG_PRINT_CANCEL_BTN");
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(this);
        
        previewButton = (JButton) getControl("IDC_DLG_PRINT_PREVIEW");
        previewButton.setActionCommand("PREVIEW");
        previewButton.addActionListener(this);
        MessageResource mMessageResource = MessageResource
                .getResource("com.tf.calcview.resources.CVDlgResource",
                        LocaleUtil.getDefaultLocale(), getClass()
                                .getClassLoader());
        previewButton.setText(mMessageResource
                .getString("IDS_PAGESETUP_PRINTPREVIEW"));
    }

    /**
     * Empties both the caller's request set and the result set, so no attribute from an earlier
     * job survives. The printer and what panes get this dialog as their callback. The page range
     * resets to all pages, the copies pane is reset, and the paper and color panes are bound to
     * the default service.
     */
    private void prepare(PrintRequestAttributeSet aRequest,
            DocFlavor aFlavor, PrintService aService, PrintService[] aServices) {
        aRequest.clear();
        resultAttributes.clear();

        printRequest = aRequest;
        
        printerPane.setCallback(this);
        printerPane.setPrinters(aService, aServices);

        pageRangesPane.selectAllRange();

        copiesPane.reset();
        
        paperBoxPane.setService(aService);
        colorPane.setService(aService);
        
        whatPane.setCallback(this);
        whatPane.reset();
    }
    
    /**
     * Rebinds the paper and color panes to another service, with the same pair of calls that
     * prepare makes for the default one.
     */
    public void refreshPaperAndColor(PrintService aService) {
        paperBoxPane.setService(aService);
        colorPane.setService(aService);
    }

    /**
     * Order matters here. Attributes are read first, so an exception from readSettings leaves the
     * settings map as it was before.
     */
    private void collectSettings(PrintRequestAttributeSet aAttribute)
            throws NumberFormatException {
        readSettings(aAttribute);

        settings.clear();

        whatPane.fillSettings(settings);
    }

    public void actionPerformed(ActionEvent aEvent) {
        String command = aEvent.getActionCommand();
        
        if (command.equals("PRINT")) {
            // The flag is set before the file branch, so printToFile can clear it again if no file
            // is chosen.
            setPrintToFile(true);
            
            if (printerPane.isPrintToFile()) {
                printToFile(printRequest);
                return;
            }

            try {

                final PrintRequestAttributeSet attr = printRequest;

                // If reading the controls throws NumberFormatException, the dialog stays visible
                // and a range warning is shown, so the user can correct the entry.
                collectSettings(attr);

                instance.setVisible(false);

            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog(this, getString(
                        "IDS_DLG_PRINT_RANGE_ERROR"), getString("IDS_DLG_PRINT_TITLE"),
                        JOptionPane.WARNING_MESSAGE);
            }
        }
        else if (command.equals("CANCEL")) {
            // Clearing the flag makes getPrintService return null.
            setPrintToFile(false);
            instance.setVisible(false);
        } else if (command.equals("PREVIEW")) {
            // Preview hides the dialog without collecting settings and clears the printToFile
            // flag, so the caller prints nothing.
            setPrintToFile(false);
            instance.setVisible(false);
            // The active window enters preview mode only after the dialog is hidden.
            ActiveWindowTracker.currentActiveWindow()
                    .setPreviewMode(true);
        }
    }
    
    /**
     * Settings are collected before the chooser opens, so an invalid range shows the warning
     * without any file prompt. The chooser starts in the process working directory with two
     * filters, printer files with extension prn and all files, and the first one is selected.
     */
    private void printToFile(final PrintRequestAttributeSet aAttributes) {

        FileChooserDialog fc = FileChooserFactory.createFileDialog(this,
                getString("IDS_DLG_PRINT_PRINTTOFILE_LABLE"), FileDialog.SAVE);

        final File dir = new File(".");

        final String[][] nameExt = {
                { getString("IDS_DLG_PRINT_PRINTER_FILE"), "prn" },
                { getString("IDS_DLG_PRINT_ALL_FILE"), "*" } };

        fc.setFilters(nameExt, 0);
        fc.setCurrentDirectory(dir.getAbsolutePath());

        try{

        collectSettings(aAttributes);
        fc.setVisible(true);
        String fileName = fc.getFile();
        // The path joins the directory and file name directly. When no file was chosen, the path
        // is built but never used.
        String path = new StringBuffer().append(fc.getDirectory()).append(fileName).toString();
        if (fileName != null) {
            // The chosen file is added to the request set as a Destination attribute holding its
            // file URI.
            aAttributes.add(new Destination(new File(path).toURI()));

            
        } else if (fileName == null) {
            // No file was chosen, so clearing the flag makes getPrintService return null. The
            // dialog still hides below.
            printToFile = false;
        }
        instance.setVisible(false);
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(this,
                    getString("IDS_DLG_PRINT_RANGE_ERROR"), getString("IDS_DLG_PRINT_TITLE"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * read the values of the controls and put into the attribute set.
     */
    private void readSettings(PrintRequestAttributeSet aAttribute) {
        // The page ranges are only updated inside their own pane and are read back later through
        // getPageRanges. Copies, paper and color write straight into the given set, and color uses
        // the printer currently selected.
        pageRangesPane.updatePages();

        copiesPane.applyAttributes(aAttribute);

        paperBoxPane.applyAttributes(aAttribute);
        
        colorPane.applyAttributes(printerPane.getPrinter(), aAttribute);
    }

    /**
     * Returns the selected printer only after a completed Print. After Cancel, Preview or a
     * cancelled file prompt it returns null.
     */
    public PrintService getPrintService() {
        if (isPrintToFile()) {
            return printerPane.getPrinter();
        } else {
            return null;
        }
    }

    /**
     * The what-pane fills this map on each collectSettings, after it is cleared, so it holds only
     * the latest job's entries. getSettings hands out this same map.
     */
    HashMap settings = new HashMap(10);

    public HashMap getSettings() {
        return settings;
    }

    public int[] getPageRanges() {
        return pageRangesPane.getPages();
    }

    /**
     * Example: a request set holding two attributes yields a result set with those two. The same
     * set object is returned on every call.
     */
    public PrintRequestAttributeSet getAttributes() {
        resultAttributes.clear();
        resultAttributes.addAll(printRequest);
        return resultAttributes;
    }

    public int getCopies() {
        return copiesPane.getCopies();
    }

    public boolean isCollate() {
        return copiesPane.isCollated();
    }
    
    public void setPrintToFile(boolean printToFile) {
        this.printToFile = printToFile;
    }

    public boolean isPrintToFile() {
        return printToFile;
    }

    public boolean isAdvancedSelected() {
        return advancedCheckBox.isSelected();
    }

}
