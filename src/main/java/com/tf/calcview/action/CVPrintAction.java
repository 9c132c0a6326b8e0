/*
 * Prints the active sheet of the current calc window. actionPerformed sets the shared static flag
 * PrintManager.showDialog, then tries the Java print service path. It falls back to
 * printWithOptions when no service is found or when any exception is thrown. The three public
 * print methods each build a PrinterSheetPainter through createPrintJob, which derives the page
 * format from the sheet's own page setup. They differ only in which painter method they call and
 * what they pass to it.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.print.PrintDialog;
import com.tf.calcview.print.PrintManager;
import com.tf.calcview.print.PrinterSheetPainter;
import com.tf.calcview.ui.BookFocusCondition;
import com.tf.calcview.ui.BookViewState;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.ui.OpenDialogCondition;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PaperSize;
import com.tf.ccdoc.SheetConstants;
import com.tf.common.control.MessageBox;
import com.tf.common.debug.DebugMode;
import com.tf.common.dlgs.PrintSetupWizard;
import com.tf.common.filter.CommonMessages;
import com.tf.common.filter.PrinterInfo;
import com.tf.common.util.Environment;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.HashMap;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * <p>This class is for printing.</p>
 */
public class CVPrintAction extends CalcAction {

	/** ACTION NAME **/
	public static final String ACTION_NAME = "PrintAction";
	
	/** Action Instance **/
	public static final CVPrintAction PRINT_ACTION = new CVPrintAction(new ObservableState[] {
		EditableState.INSTANCE,
		NotLockedState.INSTANCE,
		BookViewState.INSTANCE,
		BookFocusCondition.instance,
		OpenDialogCondition.instance
	});
	
	/**
	 * Initiate action.
	 * @param conditions
	 */
	private CVPrintAction(ObservableState[] conditions) {
		super(ACTION_NAME, conditions);
	}

	/**
     * Prints the active sheet. A print dialog is shown when the action is
     * triggered without an event or from a menu item.
     *
     * @param e The event that triggered this action.
     */
	public void actionPerformed(ActionEvent e) {  
			// With no active window there is no book view to print, so the action ends silently.
			CalcWindow window = ActiveWindowTracker.currentActiveWindow();
			if (window == null) {
				return;
			}
			
			// show print dialog 
			PrintManager.showDialog = e == null || e.getSource() instanceof JMenuItem;

			// BookView Reference
			BookView bookView = window.getBookView();
			// Any exception from the steps below, including the print dialog, is caught at the
			// bottom and routed to printWithOptions instead of being propagated.
			try {
				// Printing goes ahead only when printSheet(true) returns true; otherwise the
				// method ends without printing or showing any message.
				if (bookView.printSheet(true)) {
				    if(Environment.isSimplePrintMode()) {
				        // Simple print mode skips the print service lookup entirely and forwards
				        // the dialog flag chosen above.
				        printBookSimple(bookView, PrintManager.showDialog);
				        return;
				    }

					
					PrintService defaultPService = PrintServiceLookup.lookupDefaultPrintService();
					PrintRequestAttributeSet printAttrs = new HashPrintRequestAttributeSet();
					
					// These defaults are used when no dialog is shown: no page selection, one
					// copy, collated, and no advanced selection.
					int[] selPages = null;
					int copies = 1;
					boolean isCollate = true;
					boolean isAdvancedSelect = false;
					// A missing default service means the Java print service path cannot be used,
					// so the options-based path takes over.
					if (defaultPService == null) {
						printWithOptions(window);
						return;
					} else if (PrintManager.showDialog) {
						// Create print dialog
						DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
						
						// The dialog only lists services that accept pageable documents; if there
						// are none, the options-based path is used instead.
						PrintService[] pServiceSet = PrintServiceLookup.lookupPrintServices(docFlavor, printAttrs);
						if (pServiceSet.length == 0) {
							printWithOptions(window);
							return;
						}
						
						// The dialog gets a parent frame only when the window is a JFrame;
						// otherwise it is passed null.
						JFrame parent = window instanceof JFrame ? (JFrame) window : null;
						PrintDialog pDialog = PrintDialog.display(parent, printAttrs, docFlavor, defaultPService, pServiceSet);

						// The page ranges are read before the service check, but they are
						// discarded if the dialog returns no service.
						selPages = pDialog.getPageRanges();
						// The service picked in the dialog replaces the default one. A null
						// service stops the action below without printing.
						defaultPService = pDialog.getPrintService();
						if (isServiceMissing(pDialog)) {
							return;
						}
						copies = pDialog.getCopies();
						isCollate= pDialog.isCollate();
						isAdvancedSelect = pDialog.isAdvancedSelected();
					}

					// The dialog argument is false because any user interaction has already
					// happened in PrintDialog above.
					printBook(bookView, false, defaultPService, printAttrs, selPages, copies, isCollate, isAdvancedSelect);
			}
		} catch (Exception e1) {
			if (DebugMode.enabled) {
				e1.printStackTrace();
			}
			// Both a failed service path and an unexpected exception end up here, so the user can
			// still print through the options wizard or see a warning.
			printWithOptions(window);
		}
	}
	
	/**
	 * Prints with the print options dialog, or shows an error message when
	 * no print options are available.
	 * @param window
	 */
	private void printWithOptions(CalcWindow window) {
		String pageRange = null;
		Vector printers = null;
		
		// Option printing needs both a page range and at least one printer; if either is missing,
		// or the feature is unsupported, the user only gets a warning.
		if (Environment.isOptionPrintSupported()) {
			pageRange = PrinterInfo.getPageRange();
			printers = PrinterInfo.getPrinterList();
			if (pageRange == null || printers.size() == 0) {
				MessageBox.showMessage((Component) window, CommonMessages.getString("IDS_DLG_PRINT_SERVICE_ERROR"), window.getApplicationName(), JOptionPane.WARNING_MESSAGE);
				return;
			}
		} else {
			MessageBox.showMessage((Component) window, CommonMessages.getString("IDS_DLG_PRINT_SERVICE_ERROR"), window.getApplicationName(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		JFrame frame = window instanceof JFrame ? (JFrame) window : null;
		HashMap<String, String> oSetting;
		// The flag set in actionPerformed decides between the interactive wizard and silent
		// defaults; cancelling the wizard prints nothing.
		if(PrintManager.showDialog) {
			PrintSetupWizard wizard = PrintSetupWizard.createAndShow(frame, pageRange,
					printers);
			if (!wizard.isApproved()) {
				return;
			}
			oSetting = wizard.getSettings();
			
		} else {
			oSetting = PrintSetupWizard.defaultSettings(pageRange);
		}
		int[] selPages = null;
			
		// Only a "User" range type produces an explicit page list; any other type leaves selPages
		// null for the painter to handle.
		if (oSetting.get("range_type").equals("User")) {
			String pageArea = oSetting.get("ranges");
			// The ranges value is split at its first hyphen, so "5-2" gives from 5 and to 2. A
			// part that is not a number makes parseInt throw.
			int pageFrom = Integer.parseInt(pageArea.substring(0, pageArea.indexOf("-")));
			int pagesTo = Integer.parseInt(pageArea.substring(pageArea.indexOf("-") + 1));
			
			// A reversed range is swapped, so "5-2" becomes 2 to 5.
			if (pageFrom > pagesTo) {
				int temp = pageFrom;
				pageFrom = pagesTo;
				pagesTo = temp;
			}
			
			// The range is inclusive: 2 to 5 gives a length of 5 - 2 + 1 = 4 and selPages {2, 3,
			// 4, 5}.
			selPages = new int[pagesTo - pageFrom + 1];
			
			for (int ii = 0; ii < selPages.length; ii++)	{
				selPages[ii] = pageFrom++;
			}
		}
		
		CVPrintAction.printBookWithSettings(window.getBookView(), selPages, oSetting);
	}
	
	/**
	 * Returns true if the cancel button was pressed on the print dialog or no valid service was chosen.
	 * @param pDialog
	 * @return
	 */
	private static boolean isServiceMissing(PrintDialog pDialog) {
		
	// A null service covers both a cancelled dialog and the case where nothing was chosen.
	return pDialog.getPrintService() == null ? true : false;
	}
	
	/**
	 * Prints the active sheet of the book view.
	 *  @param bookView
	 *  @param dialog
	 *  @param pService
	 *  @param printAttrs
	 *  @param selPages
	 *  @param copies
	 *  @param isCollate
	 *  @param isAdvancedSelect
	 */
    public final static void printBook(BookView bookView, boolean dialog, PrintService pService,PrintRequestAttributeSet printAttrs, int[] selPages, int copies, boolean isCollate, boolean isAdvancedSelect) {
        // Only the active sheet is printed, limited to its print area.
        DocumentContext sheet = bookView.getActiveSheet();
        PrinterSheetPainter pJob = createPrintJob(bookView, pService, printAttrs, selPages, sheet);
        pJob.printSheet(sheet.getPrintArea(), dialog, copies, isCollate, isAdvancedSelect);
    }
	
    
    public final static void printBookWithSettings(BookView bookView, int[] selPages, HashMap<String, String> settings) {
        DocumentContext sheet = bookView.getActiveSheet();
        // No print service or attributes are passed here; the painter is driven by the wizard
        // settings map instead.
        PrinterSheetPainter pJob = createPrintJob(bookView, null, null, selPages, sheet);
        pJob.printWithOptions(sheet.getPrintArea(), settings);
    }
    
	public final static void printBookSimple(BookView bookView, boolean dialog) {
	    DocumentContext sheet = bookView.getActiveSheet();
	    // Neither a service, attributes nor a page selection is given, so the painter's own dialog
	    // or defaults decide these.
	    PrinterSheetPainter pJob = createPrintJob(bookView, null, null, null, sheet);
	    pJob.printWithDialog(sheet.getPrintArea(), dialog);
	}
    
    private static PrinterSheetPainter createPrintJob(
    		BookView bookView, PrintService pService,
    		PrintRequestAttributeSet printAttrs, int[] selPages, DocumentContext sheet) {
        // The print manager is built per sheet, and the page format below is attached to it before
        // the painter is created.
        PrintManager pm = PrintManager.create(sheet);
        
        PageFormat pageFormat = new PageFormat();
        pageFormat.setOrientation(sheet.getPageSetup().isLandscape() ? PageFormat.LANDSCAPE :  PageFormat.PORTRAIT);
        
        // The sheet's paper size index selects an entry in PAPER_SIZES; an index outside the table
        // throws ArrayIndexOutOfBoundsException.
        PaperSize pSize = SheetConstants.PAPER_SIZES[sheet.getPageSetup().getPaperSizeIndex()];
        Paper paper = new Paper();
        paper.setSize(pSize.getWidth(), pSize.getHeight());
        // The imageable area covers the whole sheet of paper with no margins, so any margins must
        // come from elsewhere.
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        
		if (DebugMode.enabled) {
			System.out.println("[CVSheetView::print] Paper Size : "
					+ pSize.getWidth() + "," + paper.getHeight());
			System.out.println("[CVSheetView::print] ImageableArea : 0,0,"
					+ paper.getWidth() + "," + paper.getHeight());
		}
        
        pageFormat.setPaper(paper);
        
        pm.setPageFormat(pageFormat);
        
        // Component.getGraphics returns null when the view is not displayable, and that value is
        // passed straight to the painter.
        Graphics g = bookView.getGraphics();
        
        return new PrinterSheetPainter(pm, bookView, sheet, pService, printAttrs, selPages, g);
    }
    
	/**
	 * Return an Icon path 
	 */
	protected String getIconPath() {
	    
		return "com/tf/common/images/common_DoPrint_18.png";
	}

    /**
     * Return an Tooltip text
     */
    protected String getTooltip() {
        return CalcViewMessages.getString("ID_TOOLTIP_PRINT");
    }

    
	/**
     * Return the long description
     */
    protected String getLongDescription() {
    	return CalcViewMessages.getString("ID_LONG_DESCRIPTION_PRINT");
	}
	
	/**
	 * Return an Menu text
	 */
    protected String getMenuText() {
        return CalcViewMessages.getString("ID_MENU_STRING_PRINT");
    }

	/**
	 * Return an Mnemonic key
	 */
    protected int getMnemonic() {
        return CalcViewMessages.getString("ID_MNEMONIC_MENU_FILE_PRINT").charAt(0);
    }

    
    /*
     * @see com.tf.calcview.ui.CalcAction#isAvailable()
     */
    public boolean isAvailable() {
    	// This always returns true, whatever the registered conditions are.
    	return true;
    }
}
