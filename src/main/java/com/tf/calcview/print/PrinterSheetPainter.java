package com.tf.calcview.print;

import com.tf.calc.action.SaveAsPDFAction;
import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.StatusBar;
import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.PageablePrinter;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.CellTextLayout;
import com.tf.calcview.view.SheetRenderer;
import com.tf.calcview.view.SheetViewport;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellBounds;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeList;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.ccdoc.PageFrame;
import com.tf.ccdoc.RowBlock;
import com.tf.com.IMain;
import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.control.CopiesPageable;
import com.tf.common.control.MessageDialog;
import com.tf.common.debug.Debug;
import com.tf.common.filter.FilePrinter;
import com.tf.common.filter.PdfExporter;
import com.tf.common.filter.PrintSupport;
import com.tf.common.i18n.LocaleUtil;
import com.tf.drawing.ChartObjectView;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ViewHolder;
import com.tf.xcom.util.NumberUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

/**
 * This class provides functionalities to paint the sheet in the print panels
 */
public class PrinterSheetPainter {

    /**
     * An empty range used as the only page of a chart sheet.
     */
    public static final CellRange EMPTY_RANGE = new CellRange(0, 0, 0, 0);

    /**
     * The sheet view being printed
     */
    private BookView sheetView;

    /**
     * Document to retrieve the content of the sheet
     */
    private DocumentContext doc = null;

    /**
     * Calculates number of pages and the range of each page
     */
    private transient PageRangeCalculator pageCalc = null;

    /**
     * Used to render content of the sheet
     */
    private transient PageCanvas printPanel = null;

    /**
     * Reference to the presentation host
     */
    private IMain host = null;
    
    /**
     * The first row number to be painted.
     */
    int firstRow;
    
    /**
     * The first column number to be painted.
     */
    int firstCol;
    
    /**
     * The last row number to be painted.
     */
    int lastRow;
    
    /**
     * The last column number to be painted.
     */
    int lastCol;
    
    /**
     * The page ranges will be painted.
     */
    private Vector pageRanges = null;

    /**
     * Number of the current page to be painted.
     */
    private int currentPage = 1;

    /**
     * Number of rows in the sheet
     */
    private int sheetRows = 0;

    /**
     * Number of columns in the sheet
     */
    private int sheetCols = 0;
    
    /**
     * PrintManager that encapsulates the print settings
     */
    private PrintManager printSettings = null;
    
    /**
     * Attributes of the print request.
     */
    private PrintRequestAttributeSet attributes;
    
    /**
     * PrintService that used to print sheet within the sheet list.
     */
    private PrintService printService;
    
    /**
     * The scale for print operation defined in page setup dialog.
     */
    private double scale = 1;
    
    /**
     * The selected pages that need to be printed.
     */
    private int[] pageNumbers;

    /**
     * Graphics used to measure cell text while the sheet size is computed. When it is null,
     * ordinary cells measure as 0.
     */
    private Graphics graphics;
    
    /**
     * total number of pages in the book
     */
    private int pageCount = 0;

    /**
     * Creates a printer sheet painter having neccesary inforamtion required to print out the
     * sheet in the give printer job.
     * @param printSettings print settings that encapsulate print options and adapte default dialgs.
     * @param sheetView the sheet view to be drawn.
     * @param doc document being rendered by the painter.
     * @param printService reference to the print service.
     * @param attributes attributes for printing such as file name.
     * @param pageNumbers range of page numbers to be printed out.
     * @param graphics graphics used for rendering to graphical printer.
     */
    public PrinterSheetPainter(
    						   PrintManager printSettings,
    						   BookView sheetView,
							   DocumentContext doc,
							   PrintService printService,
							   PrintRequestAttributeSet attributes,
							   int[] pageNumbers,
							   Graphics graphics) {
        this.printSettings = printSettings;
        this.sheetView = sheetView;
        this.doc = doc;
        this.host = null;
        this.printService = printService;
        this.attributes = attributes;
        this.pageNumbers = pageNumbers;
        // The print scale is fixed here from the sheet renderer and the given graphics. It is
        // later pushed into the print layout and multiplies every row height and column width when
        // pages are sized.
        scale = PrintPreviewPanel.computeZoom(sheetView.getMouseHandler(), doc, graphics);
        
        // A job name is added only when an attribute set is given. The name is the file name taken
        // from the "String Path" file property.
        if (attributes != null) {
        	String fileName = CalcViewUtil.getFileName(sheetView.getActiveBookWindow().getString("String Path", null));
        	
        	attributes.add(new JobName(fileName, LocaleUtil.getLocale()));
        }
        this.graphics = graphics;
    }

    /**
     * Prints the content of the sheet
     * @param printRange --- range of the print
     * @param saveAsPdf saves the pages as a PDF file instead of printing them
     * @param copies number of copies
     * @param collate whether the copies are collated
     * @param showUi passed to the print service call
     */
    public boolean printSheet(CellRangeList printRange,
    						  boolean saveAsPdf,
							  int copies,
							  boolean collate,
							  boolean showUi) {
    	
        /*
         * calculates number of pages
         */
    	calculatePages(printRange);
    	// Must follow calculatePages, which replaces pageRanges. A chart sheet yields exactly one
    	// empty range, and a range without content may add no page at all.
    	int pageTotal = pageRanges.size();
    	
    	Book2 book2 = sheetView.getBook2();

    	// initializes a Panel for painting
    	printPanel = new PageCanvas(book2.getActiveSheet(), sheetView, false);
    	
    	// The canvas is built per call and dropped at the end, so printPage works only while a
    	// print method is running.
    	printPanel.setPageTotal(pageTotal);

    	/* 
    	 * sets the print panel size --- this size is used by the PrinterJob as the painting area
    	 */
    	Dimension canvasSize = doc.getPageSetup().getCanvasSize();

		printPanel.setBounds(0, 0, canvasSize.width, canvasSize.height);
    	
    	PrintManager printManager = printSettings;
    	    	
    	/*
    	 * create java.awt Book object from CalcBook and print it with the
    	 * java.awt stuff.
    	 */
		java.awt.print.Book printBook = new java.awt.print.Book();
		
    	// With no explicit selection every page is printed, numbered from 1. The generated list is
    	// kept in the field, so later calls on this painter reuse it even if the page count
    	// changes.
    	if (pageNumbers == null || pageNumbers.length == 0){
    		pageNumbers = new int[pageRanges.size()];
    		for (int i = 0; i < pageNumbers.length; i++) {
    			pageNumbers[i] = i+1;
    		}
    	}
    	
    	for (int i = 0; i < pageNumbers.length; i++) {
    		// Page numbers are 1-based and the printables take 0-based indices, so a selection {2,
    		// 5} appends indices 1 and 4. All pages share the print manager's page format.
    		printBook.append(new PagePrintable(this,pageNumbers[i] - 1), printManager.getPageFormat());
    	}

		if(saveAsPdf){
			// The target path is read from the PDF action's "filePath" value.
			String filePath = SaveAsPDFAction.instance.getValue("filePath").toString();
			
			//for applet
			Window parentWindow = null;
			// An http path gets a wait window, which is closed once the export returns.
			if(CalcViewUtil.isHttpUrl(filePath)){
				parentWindow	  = AppletFileDialogFactory.showWaitWindow(sheetView);		
			}
			
			PdfExporter pdfExporter = new PdfExporter(filePath, printBook);
			boolean result = pdfExporter.export(sheetView);
			
			if(parentWindow != null) {
				AppletFileDialogFactory.closeWaitWindow(parentWindow);
			}
			
	    	// Cleared after export, so printPage must not be reached once this method returns.
	    	printPanel = null;
	    	pageRanges = null;
	    	
			// The PDF path reports the exporter's result, while the print path below returns
			// false only when printing fails with an unexpected exception.
			return result;
		}
		
		else{
			/*
	    	 * prints the book with given print options
	    	 */
	    	DocFlavor.SERVICE_FORMATTED printFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
	        // Copies and collation are applied by this wrapper around the book.
	        CopiesPageable pageBook = new CopiesPageable(printBook, copies, collate);        
			PageablePrinter pb = new PageablePrinter(pageBook);
			
	        CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();
			// The status bar is looked up by component name in the active window and may be null.
			// The printer is given it either way, and the uses below are guarded.
			StatusBar statusBar = (StatusBar)CalcViewUtil.findComponentByName((Container)calcWindow, "StatusBar");
			pb.setStatusBar(statusBar);
			
			if(statusBar != null){
				statusBar.startProgress(pb);
				statusBar.setStatusText(CalcViewMessages.getString("ID_STATUS_PRINTING"));
			}
			
			// A PrintException shows a message, and any other exception is traced only in debug
			// builds and makes the method return false. In both cases progress is stopped.
			boolean printed = true;
			try{
				/* To Print */
				PrintSupport.print(pb, attributes, printFlavor, printService, sheetView, showUi);
			}catch(PrintException ex){

				MessageDialog.showMessage((Component)calcWindow, PrintSupport.getString("IDS_PRINT_PRINTEXCEPTION"),
						calcWindow.getApplicationName(), 2);
								
				if (Debug.ENABLED) {
					ex.printStackTrace();
				}	
				
			}catch (Exception ex) {
				printed = false;
				if (Debug.ENABLED) {
					ex.printStackTrace();
				}
			}
	        
	        if(statusBar != null){
	        	statusBar.stopProgress();
	        	statusBar.setStatusText("");
	        }
			
	    	printPanel = null;
	    	pageRanges = null;
	        
	        if (Debug.ENABLED) {
	            System.out.println("[PrinterSheetPainter::paintSheet] Print Ended");
	        }
			return printed;
		}
    }
    
    /**
     * Prints the content of the sheet
     * @param printRange --- range of the print
     * @param option print options such as "copies", "collate" and "tofile"
     */
    public boolean printWithOptions(CellRangeList printRange, HashMap option) {
    	
        /*
         * calculates number of pages
         */
    	calculatePages(printRange);
    	int pageTotal = pageRanges.size();
    	
    	Book2 book2 = sheetView.getBook2();

    	// initializes a Panel for painting
    	printPanel = new PageCanvas(book2.getActiveSheet(), sheetView, false);
    	
    	printPanel.setPageTotal(pageTotal);

    	/* 
    	 * sets the print panel size --- this size is used by the PrinterJob as the painting area
    	 */
    	Dimension canvasSize = doc.getPageSetup().getCanvasSize();

		printPanel.setBounds(0, 0, canvasSize.width, canvasSize.height);
    	
    	PrintManager printManager = printSettings;
    	    	
    	/*
    	 * create java.awt Book object from CalcBook and print it with the
    	 * java.awt stuff.
    	 */
		java.awt.print.Book printBook = new java.awt.print.Book();
		
    	if (pageNumbers == null || pageNumbers.length == 0){
    		pageNumbers = new int[pageRanges.size()];
    		for (int i = 0; i < pageNumbers.length; i++) {
    			pageNumbers[i] = i+1;
    		}
    	}
    	
    	for (int i = 0; i < pageNumbers.length; i++) {
    		printBook.append(new PagePrintable(this,pageNumbers[i] - 1), printManager.getPageFormat());
    	}

    	/*
    	 * prints the book with given print options
    	 */
    	DocFlavor.SERVICE_FORMATTED printFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
    	// The options are the print wizard's strings; a missing "copies" fails when parsed.
    	int copies = Integer.parseInt((String) option.get("copies"));
    	boolean collate = Boolean.valueOf((String) option.get("collate"));
    	CopiesPageable pageBook = new CopiesPageable(printBook, copies, collate);        
		PageablePrinter pb = new PageablePrinter(pageBook);
		
		StatusBar statusBar = (StatusBar)CalcViewUtil.findComponentByName((Container)ActiveWindowTracker.currentActiveWindow(), "StatusBar");
		pb.setStatusBar(statusBar);
		
		if(statusBar != null){
			statusBar.startProgress(pb);
			statusBar.setStatusText(CalcViewMessages.getString("ID_STATUS_PRINTING"));
		}
		
		// The pages are first rendered into a temporary file.
		File tmpFile = PrintSupport.printToFile(pb, printFlavor, option);
		
        if(statusBar != null){
        	statusBar.stopProgress();
        	statusBar.setStatusText("");
        }
		
        // When "tofile" is "true", the file is the result and the method
        // returns here, leaving printPanel and pageRanges set.
        if (Boolean.valueOf((String) option.get("tofile"))) {
            return true;
        } 
        boolean printed = true;
        try {
			// Otherwise the temporary file is sent to the printer. A failure here is traced even
			// outside debug builds, and the method returns false.
			FilePrinter.print(tmpFile, option);
		} catch (Exception e) {
			printed = false;
			e.printStackTrace();
		}
		
    	printPanel = null;
    	pageRanges = null;
    	
        if (Debug.ENABLED) {
            System.out.println("[PrinterSheetPainter::paintSheet] Print Ended");
        }
		return printed;
    }

    /**
     * Prints the content of the sheet
     * @param printRange --- range of the print
     * @param showDialogFlag decides if print setup dialog will be displayed or not
     */
    public boolean printWithDialog(CellRangeList printRange, boolean showDialogFlag) {
    	
        /*
         * calculates number of pages
         */
    	calculatePages(printRange);
    	int pageTotal = pageRanges.size();
    	
    	Book2 book2 = sheetView.getBook2();

    	// initializes a Panel for painting
    	printPanel = new PageCanvas(book2.getActiveSheet(), sheetView, false);
    	
    	printPanel.setPageTotal(pageTotal);

    	/* 
    	 * sets the print panel size --- this size is used by the PrinterJob as the painting area
    	 */
    	Dimension canvasSize = doc.getPageSetup().getCanvasSize();

		printPanel.setBounds(0, 0, canvasSize.width, canvasSize.height);
    	
    	PrintManager printManager = printSettings;
    	    	
    	/*
    	 * create java.awt Book object from CalcBook and print it with the
    	 * java.awt stuff.
    	 */
		java.awt.print.Book printBook = new java.awt.print.Book();
		
    	if (pageNumbers == null || pageNumbers.length == 0){
    		pageNumbers = new int[pageRanges.size()];
    		for (int i = 0; i < pageNumbers.length; i++) {
    			pageNumbers[i] = i+1;
    		}
    	}
    	
    	for (int i = 0; i < pageNumbers.length; i++) {
    		printBook.append(new PagePrintable(this,pageNumbers[i] - 1), printManager.getPageFormat());
    	}
    	
		// No copies wrapper is used here, so the book goes to the job unchanged.
		PageablePrinter pb = new PageablePrinter(printBook);
		StatusBar statusBar = (StatusBar)CalcViewUtil.findComponentByName((Container)ActiveWindowTracker.currentActiveWindow(), "StatusBar");
		pb.setStatusBar(statusBar);
    	
		java.awt.print.PrinterJob printerJob = PrinterJob.getPrinterJob();
		printerJob.setPageable(pb);
		
    	// printWithoutDlg is true when no dialog is shown or the user confirms it. A cancelled
    	// dialog skips printing but still clears state and returns true.
    	boolean printWithoutDlg = (showDialogFlag)?printerJob.printDialog():true;
    	boolean printed = true;

    	/*
    	 * prints the book with given print options
    	 */
    	if (printWithoutDlg) {
    		
    		if(statusBar != null){
    			statusBar.startProgress(pb);
    			statusBar.setStatusText(CalcViewMessages.getString("ID_STATUS_PRINTING"));
    		}
    		
	    	try {
	    		// Exceptions from printing are traced only in debug builds, and progress is
	    		// stopped either way.
	    		printerJob.print();
	    	} catch (Exception ex) {
				printed = false;
				if (Debug.ENABLED){ 
					ex.printStackTrace();
				}
    		}
    		
    		if(statusBar != null){
            	statusBar.stopProgress();
            	statusBar.setStatusText("");
    		}
    	}
    	
    	printPanel = null;
    	pageRanges = null;
        
        if (Debug.ENABLED) {
            System.out.println("[PrinterSheetPainter::paintSheet] Print Ended");
        }
		return printed;
    }

    /**
     * Method that calculates the number of pages in the sheet and the range of the pages.
     * In case the range is empty, there will still be one empty page.
     * @param printRange the user-defined print ranges, or null for the whole sheet.
     * @return Vector the calculated pages that have all page info.
     */
    public final Vector calculatePages(CellRangeList printRange) {
        // Listeners receive "beforePrint" before any range is built.
        CalcPropertyEvent event = new CalcPropertyEvent(this, "beforePrint", null, null);
    	sheetView.getBookWindow().propertyChange(event);
    	
    	// Each call starts a fresh list, discarding earlier ranges.
    	pageRanges = new Vector();
    	
    	// based on print setup, sheet zoom will be adjusted.
    	boolean isChart = doc.getSheetType() == 2;
    	// Sheet type 2 is handled as a chart: one empty range and no size measurement.
    	if (isChart) {
    		// add only one empty cellrange for the chart.
    		pageRanges.add(EMPTY_RANGE);
    	}else {
    		// The sheet is measured and paged at zoom 1 and the old zoom is restored after, so
    		// neither depends on the on-screen zoom. getSheetSize also sets the layout's print
    		// end to that size.
    		float oldZoom = doc.getZoom();
    		doc.setZoom(1.0F);
    		getSheetSize();
    		
    		PageFrame dixXceed = doc.getPageFrame();
    		// The scale must reach the print layout before pages are computed.
    		dixXceed.setScale((float)scale);
    		// A new calculator is made per call. addPageRanges sets its start row and column
    		// before every use.
    		pageCalc = new PageRangeCalculator(this);
    		
    		if (printRange == null) {
    			// Without a print range, the whole measured sheet is paged from cell (0, 0).
    			addPageRanges(new CellRange(0, 0, sheetRows, sheetCols));
    		} else { //user-defined range exist.
        		int rangeTotal =  printRange.getRangeCount();
        		for (int i = 0; i < rangeTotal; i++) {
        			CellRange range = printRange.getRange(i);
        			int rowEnd = range.getEndRow();
        			int colEnd = range.getEndCol();
        			int endRow = -1;
        			int endCol = -1;
        			//find the row extent of the range in case of entire column.
        			if (range.isWholeColumn() ) {
        				// For whole columns, the end row is the last row with a row block at or
        				// above min(range end, sheet rows). endRow stays -1 when there is none,
        				// and addPageRanges then adds no page for this range.
        				for(int i_j = range.getStartCol(); i_j <= colEnd; i_j++){
        					int lastContentRow = PrinterSheetPainter.findLastContentRow(doc, i_j, Math.min(range.getEndRow(), sheetRows));
        					if (lastContentRow > endRow) {
        						endRow = lastContentRow;
        					}
        				}
        			} else { 
        				endRow = rowEnd;
        			}
        			//find the column extent of the range in case of entire row.
        			if (range.isWholeRow()) {
        				// For whole rows, the end column is the largest last column among the
        				// rows' blocks. It stays -1 when no row in the range has a block.
        				for(int i_j = range.getStartRow(); i_j <= rowEnd; i_j++){
        					RowBlock aRow = doc.getRowBlock(i_j);
        					if (aRow != null) {
        						int rowLastCol = aRow.getColumnSpan().getLast();
        						if (rowLastCol > endCol) {
        							endCol = rowLastCol;
        						}
        					}
        				}
        			} else {
        				endCol = colEnd;
        			}
        			// Ranges are paged one after another, so their pages follow the print-range
        			// order.
        			addPageRanges(new CellRange(range.getStartRow(), range.getStartCol(), endRow, endCol));
        		}
    		}
    		// now, we will get the orifinal zoom.
    		doc.setZoom(oldZoom);
    	}
    	return pageRanges;
    }
    
    /**
     * Returns the last row at or above startRow that has a row block, or -1 if none.
     */
    private final static int findLastContentRow(DocumentContext aDoc, int col, int startRow) {
    	RowBlock currBlock = null;
    	int tempRow = startRow;
    	// Scans upward from startRow. The loop ends at -1 when no row qualifies, and a negative
    	// startRow is returned as given.
    	while (tempRow >= 0) {
    		currBlock = aDoc.getRowBlock(tempRow);
    		if (currBlock != null) {
    			return tempRow;
    		}
    		// otherwise, move to the previous row.
    		tempRow--;
    	}
    	return tempRow;
    }
    
    /**
     * Method that update the sheet size based on the content.
     * @return void
     */
    private final void updateSheetSize() {
    	int[] size = calculateSheetSize(
            sheetView.getMouseHandler(), 
            doc, graphics);
        
        sheetRows = size[0];
        sheetCols = size[1];
    }
    
    /**
     * Static method that calculate specified document's size of rows and columns.
     * @param renderer the renderer responsible for the document.
     * @param context the document concerned.
     * @param g2d the graphical output context to be used for 2 dimensional
     *          graphical operations.
     * @return int[] size of rows and columns.
     */
    public static int[] calculateSheetSize(SheetRenderer renderer, DocumentContext context, final Graphics g2d) {
        // maxWidth holds a column index, not a pixel width: the last column that cell content
        // reaches.
        int maxWidth = calculateMaxWidth(renderer, context, g2d);
        int maxRow = context.getMaxRow();
        
        // Use a ShapeView to access the model space.
        SheetViewport shapeView = new SheetViewport();
        shapeView.setSheet2(context);
        
        IShapeList shapeList = context.getShapeList();
        for (int i = 0, size = shapeList.getShapeCount(); i < size; i ++) {
            DrawingObject shape = shapeList.getShape(i);
            ViewHolder view = shapeView.getObjectView(shape);
            
            if (view instanceof ChartObjectView) {
            }
            
            // The shape outline is mapped to model space and then to the cells it spans.
            PositionUtil position = (PositionUtil)shapeView.createObjectAnchor(null,
                    shapeView.toSheetRect(view.getOutline().getBounds()));
            CellBounds shapeRange = position.getCellBounds();

            // Shapes extend the size to their end row and column, so drawings beyond the cells are
            // still paged.
            if (maxRow < shapeRange.getEndRow()) {
                maxRow = shapeRange.getEndRow();
            }
            if (maxWidth < shapeRange.getEndCol()) {
                maxWidth = shapeRange.getEndCol();
            }
        }
        return new int[] { maxRow, maxWidth };
    }
    
    /**
     * Get the sheet row and column size.
     * @return int[] the total rows and columns size.
     */
    public final int[] getSheetSize() {
        updateSheetSize();
        // Besides returning the size, this sets the print layout's end to it.
        doc.getPageFrame().setEndCell(sheetRows, sheetCols);
        return new int[] {sheetRows, sheetCols};
    }
    
    /**
     * This method calculates page ranges.
     * @param pageRange the initial page range
     */
    private final void addPageRanges(CellRange pageRange) {
		// The range start seeds the calculator, and the layout's print end is set to the range end
		// before paging.
		int pageRangeRowPos = pageRange.getStartRow();
		int pageRangeColPos = pageRange.getStartCol();
		pageCalc.setRowStart(pageRangeRowPos);
		pageCalc.setColStart(pageRangeColPos);
		PageFrame dix = doc.getPageFrame();
		dix.setEndCell(pageRange.getEndRow(), pageRange.getEndCol());
		dix.layout();
		// Over-then-down walks each row band across all column bands before moving down. The other
		// branch walks each column band down first. For a range two pages wide and two tall, this
		// branch numbers pages top-left, top-right, bottom-left, bottom-right. The other numbers
		// them top-left, bottom-left, top-right, bottom-right.
		if (doc.getPageSetup().isOverThenDown()){
			// Rows past 65535 and columns past 255 are never paged, whatever the range end says.
			while (pageRangeRowPos <= pageRange.getEndRow() &&
					pageRangeRowPos <= 65535) {
				while (pageRangeColPos <= pageRange.getEndCol() &&
						pageRangeColPos <= 255) {
					// Afterwards both cursors point at the first row and column that no longer
					// fit, so the page ends one before each, clipped to the range end. For
					// example, starting at row 10 with 30 rows fitting, the row cursor is 40, the
					// page covers rows 10 to 39, and the next band starts at 40.
					pageCalc.computePageBounds();
					pageRangeRowPos = pageRange.getEndRow();
					pageRangeRowPos = Math.min(pageRangeRowPos,
							pageCalc.getRowCursor() - 1);
					pageRangeColPos = pageRange.getEndCol();
					pageRangeColPos = Math.min(pageRangeColPos,
							pageCalc.getColCursor() - 1);
					CellRange theRange = new CellRange(pageCalc.getRowStart(),
							pageCalc.getColStart(),
							pageRangeRowPos,
							pageRangeColPos);

					if (Debug.ENABLED) {
						System.out.println(
								"[CVPrintSheetPainter::calculatePages] pageRange : "
								+ theRange);
					}

					pageRanges.addElement(theRange);
					// The next page starts at the column cursor. Moving the start also updates the
					// print layout.
					pageRangeColPos = pageCalc.getColCursor();
					pageCalc.setColStart(pageRangeColPos);
					dix.layout();
				}
				// Once a row band is done, columns restart at the range's start column and rows
				// continue from the last computed row cursor.
				pageRangeColPos = pageRange.getStartCol();
				pageCalc.setColStart(pageRangeColPos);
				pageRangeRowPos = pageCalc.getRowCursor();
				pageCalc.setRowStart(pageRangeRowPos);
				dix.layout();
			}
		} else {
			//Print From top to bottom, Left to Right
			while (pageRangeColPos <= pageRange.getEndCol() &&
					pageRangeColPos <= 255) {
				// In this branch rows advance inside a column band, and columns advance only after
				// the band passes the range end.
				while (pageRangeRowPos <= pageRange.getEndRow() &&
						pageRangeRowPos <= 65535) {
					pageCalc.computePageBounds();
					pageRangeRowPos = pageRange.getEndRow();
					pageRangeRowPos = Math.min(pageRangeRowPos,
							pageCalc.getRowCursor() - 1);
					pageRangeColPos = pageRange.getEndCol();
					pageRangeColPos = Math.min(pageRangeColPos,
							pageCalc.getColCursor() - 1);
					CellRange theRange = new CellRange(pageCalc.getRowStart(),
							pageCalc.getColStart(),
							pageRangeRowPos,
							pageRangeColPos);
					pageRanges.addElement(theRange);

					if (Debug.ENABLED) {
						System.out.println(
								"[CVPrintSheetPainter::calculatePages] pageRange : "
								+ theRange);
					}
					// The next page in the column band starts at the row cursor.
					pageRangeRowPos = pageCalc.getRowCursor();
					pageCalc.setRowStart(pageRangeRowPos);
					dix.layout();
				}
				pageRangeRowPos = pageRange.getStartRow();
				pageCalc.setRowStart(pageRangeRowPos);
				pageRangeColPos = pageCalc.getColCursor();
				pageCalc.setColStart(pageRangeColPos);
				dix.layout();
			}
		}
	}

    /**
     * To calculate the maximum column which has cell to be painted.
     * @param renderer the renderer responsible for the document.
     * @param context the document concerned.
     * @param g2d the graphical output context to be used for 2 dimensional
     *          graphical operations.
     * @return int the total number of columns in the sheet.
     */
    private static final int calculateMaxWidth(SheetRenderer renderer,
    										   DocumentContext context,
											   final Graphics g2d) {
        int max = 0;

        int startRow = context.getFirstRow();
        int endRow = context.getLastRow();

        int currentWidth = 0;
        
        RowBlock theBlock = null;
        
        // First pass: for each row with a block, measure where the last cell's content ends, i.e.
        // its column offset plus the measured content. max keeps the widest.
        for (int i = startRow; i <= endRow; i++) {
        	theBlock = context.getRowBlock(i);
        	if (theBlock != null) {
	        	theBlock.getColumnSpan().getFirst();
	        	int lastCol = theBlock.getColumnSpan().getLast();
	        	currentWidth = PrinterSheetPainter.measureCellWidth(renderer, context, i, lastCol, context.getColumnOffset(0, lastCol), 1, g2d);
	        	if (currentWidth > max) {
	        		max = currentWidth;
	        	}
        	}
        }

        // With no row blocks, max stays 0, the loop below stops at once, and -1 is returned.
        int cols = 0;
        currentWidth = 0;
        
        // columns with size 0 are counted as well
        int measure = 0;
        // Second pass turns the pixel extent into a column index by summing widths until they
        // reach it. For columns 64 wide and max 150, the sums are 64, 128 and 192, so cols ends at
        // 3 and 2 is returned. The cap stops cols at 256, so at most 255 is returned.
        while (true) {
	    	if ((currentWidth >= max) || (cols > 255)) {
                break;
            } 
	    	measure = context.getColumnWidths().getWidth(cols);
	    	currentWidth = currentWidth + measure;
			cols++;
		}
        // "cols" counts one column past the last one reaching "max"
        return (cols - 1);
    }

    /**
     * Package accessors through which PageRangeCalculator reads the painter's document and scale.
     */
    static DocumentContext getDocument(PrinterSheetPainter painter){
    	return painter.doc;
    }

    static double getScale(PrinterSheetPainter painter){
    	return painter.scale;
    }
    
    /**
     * Print the editorpanel and its shapes to the graphics context.
     * The implementor of this interface needs to handle if the EditorPanel is 
     * a chart or normal sheet.
     * 
     * @param graphics The graphics context use for print operations
     * @param format The page format
     * @param pageNumber The page number to be printed
     */
    public int printPage(Graphics graphics,PageFormat format,int pageNumber) throws PrinterException{
        
        // pageNumber is the 0-based index given for this page, while currentPage is 1-based.
        currentPage = pageNumber + 1;

        // pageRanges and printPanel must still be set, so this works only while a print method is
        // in progress.
        if (currentPage > pageRanges.size()) {
            // Return 1 because end of page is reached
            return 1;
        }
        
        ((java.awt.Graphics2D)graphics).transform(AffineTransform.getScaleInstance(1d / NumberUtil.getDpiScale(false), 1d / NumberUtil.getDpiScale(true)));
        
        printPanel.setPageNumber(currentPage);
        // Ranges are stored from index 0, hence the -1.
        printPanel.setPage((CellRange) pageRanges.elementAt(currentPage - 1));
        
        printPanel.print(graphics);

        // Return 0 because the page exists
        return 0;
    }

    /**
	 * To measure and return cell contents (text/numbers) width in pixel.
	 * 
	 * @param renderer The renderer to take a role of painting cell contents.
	 * @param context The document containing the cell
	 * @param row The row index of the cell
	 * @param col The column index of the cell
	 * @param x The current x value of the graphics.
	 * @param zoom The relative zoom factor.
	 * @param g2d The graphical output context to be used for 2 dimensional
	 *            graphical operations
	 * @return The width in pixel.
	 */
    private static int measureCellWidth(SheetRenderer renderer, DocumentContext context,
            int row, int col, int x, float zoom, final Graphics g2d) {
        CellTextLayout layout = renderer.getTextMetrics();
        com.tf.xcom.ccutil.Cell theCell = context.getCell(row, col); 
        com.tf.xcom.ccformat.format.CellFormat theFormat = context.getCellFormat(row, col);
        int currentW;

        // Column is invisible.
        if (theFormat.isHidden()) {
            // A hidden format counts as the full column width past x, whatever the content.
            currentW = x + context.getColumnWidths().getWidth(col);
        }
        
        // Repeat-style cell
        else if (theFormat.getHorizontalAlignment() == 50331648) {
            // The fill width is derived from the cell value at the given zoom.
            currentW = x
                    + context.getFillWidth(col, context.getCellValue(row, col), zoom); 
        }
        
        // Other cells
        else {
            Rectangle rect = layout.getCellRect();
            // The text box is the column width at the document's current zoom, which is 1 while
            // calculatePages measures the sheet.
            rect.setBounds(x, 0, context.getColumnWidths().getZoomedWidth(col,
                    context.getZoom()), 0);
            layout.layout(theCell, theFormat, rect);
			
            Graphics2D d2 = null;
            // Without graphics there are no font metrics, so ordinary cells measure as 0 rather
            // than x.
            if (g2d != null) {
            	d2 = (Graphics2D) g2d;
            } else {
        		System.out.println(" g2 == null ");
                return 0;
            }
            // The hint and font are set on the caller's graphics and stay set after return.
            d2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            d2.setFont(((com.tf.xcom.ccformat.format.FontFormat)context.getBook().getWorkbookGlobals().getFont(theFormat.getFontIndex())).getZoomedFont(zoom).getFont());

            FontRenderContext frc = d2.getFontRenderContext();

            // Render the string
            com.tf.xcom.cctext.TextFlow lFlow = layout.getCurrentLayout();
            double width = 0;
			char[] data;
            
            data = context.getDisplayChars(theCell, theFormat.getXfIndex());
            // A cell with no display characters measures 0.
            if (data == null) {
                return (0);
            }
           
            // Section widths of all lines are added together, so a multi-line cell counts the sum
            // of its lines, not the widest one.
            for (int i = 0; i < lFlow.getLineCount(); i++) {
                com.tf.xcom.cctext.TextRun theRun = lFlow.getLine(i).getRun();

                for (int j = 0; j < theRun.getSectionCount(); j++) {
                    com.tf.xcom.cctext.TextSection theSection = theRun.getSection(j);
                    byte type = theSection.getType(data);
                    if (type == 2) {
						width += theSection.getWidth();
                    } else if (type == 1) {
                        String s = String.valueOf(data[theSection.getStart() + 2]);
                        width += g2d.getFont().getStringBounds(s, frc)
                                .getWidth();
                    } else if (type == 3) {
                        String s = new String(" ");
                        width += g2d.getFont().getStringBounds(s, frc)
                                .getWidth();
                    } else if (type == 0) {
                        String s = new String(data, theSection.getStart(), theSection
                                .getLength());
                        width += g2d.getFont().getStringBounds(s, frc)
                                .getWidth();
                    }
                }
            }

            int alignment = layout.getLayoutRenderer().getTextX();
            // data is non-null here, so the result is the layout offset plus the text width,
            // truncated to whole pixels.
            currentW = (data == null ? alignment : (int) (alignment + width));
        }

        return currentW;
	}

    /**
     * A chart sheet always has content. Otherwise, with no print range, any row holding cells
     * counts; with a print range, the rules per range below apply.
     */
    public static final boolean hasPrintableContent(DocumentContext context){
    	
    	// shapeAnchors[0] widens the span of rows scanned below, because the larger of it and the
    	// last row is used.
    	int[] shapeAnchors = PositionUtil.getContentExtent(context.getShapeList());
		//test whether the document contains cell or object or not 
		int maxColContent = Math.max(context.getLastRow(), shapeAnchors[0]);
		
    	// chart has certainly printable contents
    	if (context.getSheetType() == 2) {
    		return true;
		} else {
			// Test the content of the cellRange.
			CellRangeList cellRange = context.getPrintRange();
			// Without a print range, only a row block with at least one cell counts. A negative
			// bound means there is nothing to scan.
			if(cellRange == null){
				if (maxColContent >= 0) {
					for (int i = context.getFirstRow(); i <= maxColContent; i++) {
						RowBlock lBlock = context.getRowBlock(i);
						if (lBlock != null) {
							 int cellCount = lBlock.getColumnSpan().getCount();
							 if(cellCount > 0){
								 return true;
							 }
						}
					}
				}
			}else{
				RowBlock lBlock = null;
				int total = cellRange.getRangeCount();
    			int cellRow = -1;
    			for (int i_j = 0; i_j < total; i_j++) {
    				CellRange sheetRegion = cellRange.getRange(i_j);
    				// A range that is neither whole rows nor whole columns counts as printable
    				// without its cells being checked.
    				if (!(sheetRegion.isWholeRow() || sheetRegion.isWholeColumn())){
    					// Has printable region
    					return true;    					
    				}else{
        				// Whole rows count when one of them has a block whose last column is 0 or
        				// more.
        				if (sheetRegion.isWholeRow()) {
        					int rowTotal = sheetRegion.getEndRow();
        					for (int i_k = sheetRegion.getStartRow(); i_k <= rowTotal; i_k++) {
        						lBlock = context.getRowBlock(i_k);
        						if (lBlock != null) {
        							cellRow = lBlock.getColumnSpan().getLast();
        							if (cellRow >= 0){
        									return true;
        							}
        						}
        					}
        				}
        				// Whole columns count whenever the sheet has any row or shape extent,
        				// regardless of which columns.
        				if (sheetRegion.isWholeColumn() && maxColContent >= 0) {
							// Here, there is a column range but we have checked
							// that there are content of this sheet.
        					return true;
        				}    					
    				}
    			}
			}
		}
    
    	// Overall, report that there is no printable content of the sheet.
    	return false;    	
    }
}
