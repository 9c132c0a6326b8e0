package com.tf.calcview.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Prints one page number fixed at construction.
 */
public class PagePrintable implements Printable {
	
	private int pageNumber;
	private PrinterSheetPainter printer;
	
	public PagePrintable(PrinterSheetPainter printer, int pageNumber){
		this.printer = printer;
		this.pageNumber = pageNumber;
	}

	 /**
     * Returns an integer indicating the page exists, 
     * or does not exist.
     * 
     * @see Printable#PAGE_EXISTS
     * @see Printable#NO_SUCH_PAGE
     */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// The index from the print system is ignored, so only the result of printPage decides when
		// printing stops.
		return this.printer.printPage(graphics, pageFormat, pageNumber);
	}

}
