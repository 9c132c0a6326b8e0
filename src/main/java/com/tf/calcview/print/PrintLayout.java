/*
 * Lays out and paints one printed page of a sheet as four renderer boxes (corner, title rows,
 * title columns and body) that share one sheet viewport. The constructor builds the boxes once
 * from the host's book view. setPageRange then positions each box for a cell range using the
 * sheet's page frame, and paint draws the ones that are visible.
 */
package com.tf.calcview.print;

import com.tf.calcview.view.SheetRenderer;
import com.tf.calcview.view.SheetViewport;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PageFrame;
import com.tf.ccdoc.PrintSetup;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;

class PrintLayout implements SheetPainter {

	private PageCanvas host;
	
	// corner, title rows, title columns and body of the page
	private PageRenderer[] pageBoxes = new PageRenderer[4];
	
	PrintLayout(PageCanvas aHost) {
		host = aHost;
		DocumentContext sheet = host.bookView.getActiveSheet();
		
		SheetViewport aSheetViewport = new SheetViewport();
		// Fractional metrics are switched on before the font render context is taken, so all four
		// renderers measure text with them. The borrowed graphics is disposed right after.
		Graphics2D g2d = (Graphics2D)host.bookView.getGraphics();
		g2d.setRenderingHint(
			RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		FontRenderContext fontrenderContext = g2d.getFontRenderContext();
		g2d.dispose();
		
		aSheetViewport.setSheet2(sheet);
		
		for (int i = 0; i < pageBoxes.length; i++) {
			SheetRenderer sr = new SheetRenderer(host.bookView, fontrenderContext);
			sr.setMode((byte) 1);
			pageBoxes[i] = new PageRenderer(host, sr, aSheetViewport);
		}
	}
	
	public void setPageRange(CellRange aRange) {
		DocumentContext document = host.bookView.getActiveSheet();
		PrintSetup sheet = document.getPrintSetup();
		PageFrame cfg = document.getPageFrame();
		cfg.setStartRow(aRange.getStartRow());
		cfg.setStartColumn(aRange.getStartColumn());
		cfg.setEndCell(aRange.getEndRow(), aRange.getEndColumn());
		cfg.layout();

		double scale = host.getScale();
		int x3 = (int) (cfg.getBodyX() * scale);
		int y3 = (int) (cfg.getBodyY() * scale);
		
		// The body size combines the sheet's print scale with the host scale. For example, 80
		// percent at host scale 1.5 gives a zoom of 0.8 × 1.5 = 1.2.
		float zoom = (float) ((float) sheet.getScalePercent() / 100f * scale);
		int x2 = document.getColumnsWidth(aRange.getStartColumn(), aRange.getEndColumn() + 1, zoom);
		int y2 = document.getRowsHeight(aRange.getStartRow(), aRange.getEndRow() + 1, zoom);
		
		CellRange topLeft = sheet.getTitleRows();
		CellRange bottomLeft = sheet.getTitleColumns();
		
		// The title-row band starts at the first title row but at the range's first column, so it
		// lines up horizontally with the body.
		if (topLeft != null) {
			pageBoxes[0].setVisible(true);
			pageBoxes[1].setVisible(true);
			pageBoxes[0].setRow(topLeft.getStartRow());
			pageBoxes[1].setColumn(aRange.getStartColumn());
			pageBoxes[1].setRow(topLeft.getStartRow());
		} else {
			pageBoxes[0].setVisible(false);
			pageBoxes[1].setVisible(false);
			
		}
		// The title-column band starts at the first title column but at the range's first row, so
		// it stays level with the body.
		if (bottomLeft != null) {
			pageBoxes[0].setVisible(true);
			pageBoxes[2].setVisible(true);
			pageBoxes[0].setColumn(bottomLeft.getStartColumn());
			pageBoxes[2].setColumn(bottomLeft.getStartColumn());
			pageBoxes[2].setRow(aRange.getStartRow());
		} else {
			pageBoxes[0].setVisible(false);
			pageBoxes[2].setVisible(false);
		}
		
		int x1 = (int) (cfg.getOriginX() * scale);
		int y1 = (int) (cfg.getOriginY() * scale);
		int x4 = (int) (cfg.getTotalWidth() * scale);
		int y4 = (int) (cfg.getTotalHeight() * scale);
		// The page splits at the body's origin. The corner and title columns take the total width
		// minus the body width, for example 600 − 500 = 100 pixels, and the corner and title rows
		// take the total height minus the body height.
		pageBoxes[0].setRectangle(x1, y1, x4 - x2, y4 - y2);
		pageBoxes[1].setRectangle(x3, y1, x2, y4 - y2);
		pageBoxes[2].setRectangle(x1, y3, x4 - x2, y2);
		pageBoxes[3].setRectangle(x3, y3, x2, y2);
		pageBoxes[3].setRow(aRange.getStartRow());
		pageBoxes[3].setColumn(aRange.getStartColumn());
	}
	
	/**
	 * Boxes paint in array order, so the body is drawn last.
	 */
	public void paint(Graphics g) {
	    for(int i = 0; i < pageBoxes.length; i++) {
	        if (pageBoxes[i].isVisible()) {
	            pageBoxes[i].paint(g);
	        }
	    }
	}
}
