package com.tf.calcview.print;

/**
 * This class provides functions necessary to handle dimensions of the pages and page ranges.
 */
public class PageRangeCalculator{
	
	/**
	 * starting row number of the page range
	 */
	private int rowStart;
	
	/**
	 * current row number
	 */
	private int rowCursor;
	
	/**
	 * starting column number of the colum range
	 */
	private int colStart;
	
	/**
	 * current column number
	 */
	private int colCursor;
	
	/**
	 * current page dimension in the page range in pixel unit
	 */
	private int pageWidth;
	
	/**
	 * current page dimension in the page range in pixel unit
	 */
	private int pageHeight;
	
	/**
	 * The owner of the calculator
	 */
	private final PrinterSheetPainter owner;
		
	/**
	 * Creates a PageRangeCalculator object associated with the specified print painter.
	 * @param owner the owner of the calculator.
	 */
	public PageRangeCalculator(PrinterSheetPainter owner){
		// Starts at the owner's firstRow and firstCol. addPageRanges sets both starts before each
		// computation.
		this.owner = owner;
		rowStart = owner.firstRow;
		colStart = owner.firstCol;
	}
	
	/**
	 * sets the row start number of the page range
	 * @param Y the row start number
	 */
	public final void setRowStart(int Y){
		rowStart = Y;
		// The start is mirrored into the document's print layout.
		PrinterSheetPainter.getDocument(owner).getPageFrame().setStartRow(Y);
	}

	/**
	 * get the row start number of the page range
	 */
	public final int getRowStart(){
		return rowStart;
	}
	
	/**
	 * get the row end number of the page range
	 */
	public final int getRowCursor(){
		return rowCursor;
	}
	
	/**
	 * sets the column start number of the page range
	 * @param X the column start number
	 */
	public final void setColStart(int X){
		colStart = X;
		PrinterSheetPainter.getDocument(owner).getPageFrame().setStartColumn(X);
	}

	/**
	 * get the column start number of the page range
	 */
	public final int getColStart(){
		return colStart;
	}
	
	/**
	 * get the column end number of the page range
	 */
	public final int getColCursor(){
		return colCursor;
	}
	
	/**
	 * iterate column number depending on the print scale and printable width
	 * 
	 * @return the computed page width
	 */
	public final int computePageWidth() {
		colCursor = colStart;
		pageWidth = 0;
		int printableWidth = PrinterSheetPainter.getDocument(owner).getPageSetup().getPrintableWidth();
		int currentWidth = 0;
		// Columns are added until the total exceeds the printable width, and pageWidth keeps the
		// last total that fit. With scale 1, width 100 and columns of 40, the totals are 40, 80
		// and 120, so pageWidth is 80 and colCursor ends at colStart + 2, the first column that
		// did not fit.
		while (currentWidth <= printableWidth && colCursor <= 256){
			pageWidth = currentWidth;
			// += with a double operand truncates the running total to an int at every step.
			currentWidth += PrinterSheetPainter.getDocument(owner).getColumnWidths().getWidth(colCursor++) * PrinterSheetPainter.getScale(owner);
		}
		// If even the first column is wider than the page, the cursor stays one past colStart.
		// That column forms a page on its own, and paging still advances.
		if(colCursor != colStart + 1){
			colCursor--;
		}
		return pageWidth;
	}

	/**
	 * iterate row number depending on the print scale and printable height.
	 * 
	 * @return the computed page height
	 */
	public final int computePageHeight() {
		rowCursor = rowStart;
		pageHeight = 0;
		int printableHeight = PrinterSheetPainter.getDocument(owner).getPageSetup().getPrintableHeight();
		int currentHeight = 0;
		// rowCursor ends on the first row that did not fit. Rows are read up to 65536 at most.
		while (currentHeight <= printableHeight  && rowCursor <= 65536){
			pageHeight = currentHeight;				
			currentHeight += PrinterSheetPainter.getDocument(owner).getRowHeight(rowCursor++) * PrinterSheetPainter.getScale(owner);
		}
		// As for columns, a first row taller than the page forms a page on its own.
		if(rowCursor != rowStart + 1){
			rowCursor--;
		}
		return pageHeight;
	}
	
	/**
	 * computes the page bounds
	 */
	public final void computePageBounds(){
		computePageHeight();
		computePageWidth();
	}
	
	/**
	 * get the current page height and returns its value
	 * @return the current page height
	 */
	public final int getPageHeight(){
		return pageHeight;
	}

	/**
	 * get the current page width and returns its value
	 * @return the current page width
	 */
	public final int getPageWidth(){
		return pageWidth;
	}
}
