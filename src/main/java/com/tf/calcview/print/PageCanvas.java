package com.tf.calcview.print;

import com.tf.calcview.view.BookView;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.HeaderFooter;
import com.tf.ccdoc.PageSetup;
import com.tf.chartview.ChartViewBase;
import com.tf.xcom.ccutil.GraphicsUtil;
import com.tf.xcom.util.NumberUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Single page preview canvas. Provides library to draw borders and text blocks
 * in the preview using given metrics.
 */
public class PageCanvas extends JPanel
{
	static final boolean SHOW_GRID = false;
	static final boolean ALLOW_SCALE = true;

	/** Rendering indicator */
	private TextBlockLayout renderer = null;

	/** Sheet settings */
	private PageSetup sheet = null;

	/** Current scale */
	private double scale = 1.0;

	/** Owner view */
	BookView bookView;

	/** Worksheet settings */
	private DocumentContext sheetModel = null;

	/** Margin sizes */
	private int leftOffset = 0;
	private int rightOffset = 0;
	private int topOffset = 0;
	private int bottomOffset = 0;
	private int headerMargin = 0;
	private int footerMargin = 0;

	/** Page canvas state */
	private boolean active = false;

	/** Current zoom state */
	private double zoomRatio = 1.0;

	/** Indicates whether this page canvas is instantiated for the print preview */
	private boolean previewMode = false;

	private SheetPainter pageContent;


	/**
	 * The source picks the content painter: a chart view, or a sheet that may itself be a chart
	 * sheet.
	 */
	public PageCanvas(Object source, BookView view, boolean isPreview) {
		this.bookView = view;
		this.previewMode = isPreview;
		pageContent = createPageContent(source);

		Book2 book2 = view.getBook2();
		sheetModel = book2.getActiveSheet();

		renderer = new TextBlockLayout(book2, this);

		sheet = sheetModel.getPageSetup();

		// Zoom is computed before margins, and both are computed before the first paint.
		updateZoom();
		recomputeMargins();

		setLayout(null);
	}

	void updateZoom() {
		Graphics g = bookView.getGraphics();
		if (g == null) {
			g = getGraphics();
		}
		zoomRatio = PrintPreviewPanel.computeZoom(bookView.getMouseHandler(), sheetModel, g);
		if (g != null) {
			g.dispose();
		}
	}

	/**
	 * Sets total pages in the model.
	 *
	 * @param totalPages
	 *            total pages
	 */
	public final void setPageTotal(int totalPages) {
		// The page total is stored in the layout through setRightIndent.
		renderer.setRightIndent(totalPages);
	}

	/**
	 * Sets current page index.
	 *
	 * @param page
	 *            page number (index), beginning at 1
	 */
	public final void setPageNumber(int page) {
		// The current page number is stored in the layout through setLeftIndent.
		renderer.setLeftIndent(page);
	}

	/**
	 * Sets page interval for view.
	 *
	 * @param page
	 *            page range
	 */
	public final void setPage(CellRange page) {
		pageContent.setPageRange(page);
	}

	/**
	 * Recomputes margin parameters. Called if scale or margin changes.
	 */
	public final void recomputeMargins() {
		// Scaling
		Dimension size = sheetModel.getPageSetup().getPaperSize();
		java.awt.Rectangle bounds = sheetModel.getPageSetup().getPrintableBounds();

		// Margins are the gaps between the paper and the printable bounds, scaled. Paper 600 wide
		// with x 50 and width 500 gives right 50; at scale 0.5 both sides become 25.
		leftOffset = (int) (bounds.x * scale);
		rightOffset = (int) ((size.getWidth() - bounds.x - bounds.width) * scale);

		topOffset = (int) (bounds.y * scale);
		bottomOffset = (int) ((size.getHeight() - bounds.y - bounds.height) * scale);
		// Header and footer margins are converted to pixels before scaling.
		headerMargin = (int) (NumberUtil.toPixels(sheet.getHeaderMargin(), true) * scale);
		footerMargin = (int) (NumberUtil.toPixels(sheet.getFooterMargin(), true) * scale);
	}

	/**
	 * Activates or deactivates canvas. On activation, page margins appear.
	 *
	 * @param isActive
	 *            true if margins need to be shown
	 */
	public final void setActive(boolean isActive) {
		active = isActive;
	}

	/**
	 * Returns whether the margins are shown.
	 *
	 * @return boolean activity state
	 */
	public final boolean isActive() {
		return active;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	protected void paintComponent(Graphics g) {
		// Paint order: white background, header, footer, then page content last so it is drawn
		// over them.
		g = com.tf.common.awt.GraphicsHelper.prepare(g);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

		g.setClip(0, 0, getWidth(), getHeight());

		// Draw background
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(Color.black);

		// Draw header and footer
		HeaderFooter firstBlock = sheet.getHeader();
		// Alignment codes: -1 is top or left, 0 is centre, 1 is bottom or right.
		renderer.setVerticalAlign(-1); // top

		if (firstBlock != null) {
			renderer.setHorizontalAlign(-1); // left
			renderer.setItems(firstBlock.getLeft());
			renderer.layout();
			renderer.paint(g);

			renderer.setHorizontalAlign(0); // center
			renderer.setItems(firstBlock.getCenter());
			renderer.layout();
			renderer.paint(g);

			renderer.setHorizontalAlign(1); // right
			renderer.setItems(firstBlock.getRight());
			renderer.layout();
			renderer.paint(g);
		}

		HeaderFooter secondBlock = sheet.getFooter();
		renderer.setVerticalAlign(1); // bottom

		if (secondBlock != null) {
			renderer.setHorizontalAlign(-1); // left
			renderer.setItems(secondBlock.getLeft());
			renderer.layout();
			renderer.paint(g);

			renderer.setHorizontalAlign(0); // center
			renderer.setItems(secondBlock.getCenter());
			renderer.layout();
			renderer.paint(g);

			renderer.setHorizontalAlign(1); // right
			renderer.setItems(secondBlock.getRight());
			renderer.layout();
			renderer.paint(g);
		}

		// Render content
		pageContent.paint(g);
	}

	/**
	 * Sets scale for canvas. Causes recompute of margins.
	 *
	 * @param newScale
	 *            new scale for preview
	 */
	public void setScale(double newScale) {
		// Margins derive from scale, so they are recomputed on every change.
		scale = newScale;
		recomputeMargins();
	}

	/**
	 * Returns current scale for preview.
	 *
	 * @return double scale
	 */
	double getScale() {
		return scale;
	}

	/**
	 * Draws margin guides.
	 *
	 * @param g
	 *            Graphics to draw on
	 */
	private final void drawGuides(Graphics g) {
		g.setColor(Color.gray);

		int width = getWidth();
		int height = getHeight();

		g.setClip(0, 0, width, height);
		// Paint top, bottom, header and footer margins
		GraphicsUtil.drawHorizontalLine(g, 0, width, topOffset, 1, 1);
		GraphicsUtil.drawHorizontalLine(g, 0, width, height - bottomOffset, 1, 1);
		GraphicsUtil.drawHorizontalLine(g, 0, width, headerMargin, 1, 1);
		GraphicsUtil.drawHorizontalLine(g, 0, width, height - footerMargin, 1, 1);

		// Paint left and right margins
		GraphicsUtil.drawVerticalLine(g, 0, height, leftOffset, 1, 1);
		GraphicsUtil.drawVerticalLine(g, 0, height, width - rightOffset, 1, 1);
	}

	int getHeaderMargin() {
		return headerMargin;
	}

	int getFooterMargin() {
		return footerMargin;
	}

	double getZoomRatio() {
		return zoomRatio;
	}

	/**
	 * The zoom ratio normally equals 1.0, but may be smaller than 1.0 when
	 * scaling all pages to fit sheet on "Fit all on one page" print option.
	 */
	double getEffectiveScale() {
		// For example, scale 0.5 with zoom ratio 0.8 draws at 0.4.
		return getScale() * getZoomRatio();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.swing.JComponent#paintBorder(java.awt.Graphics)
	 */
	protected void paintBorder(Graphics g) {
		super.paintBorder(g);

		// Margin guides appear only when margins are switched on and the canvas was created for
		// the print preview.
		if (active && previewMode) {
			drawGuides(g);
		}

		if (sheetModel.getPageSetup().isPrintGridlines() == true) {
			g.setClip(0, 0, getWidth(), getHeight());
			g.setColor(bookView.getBook2().getPalette().getColor(sheetModel.getGridColorIndex()));
		}
	}


	/**
	 * Creates content of page.
	 *
	 * @param source
	 *            Object source from constructors
	 */
	private SheetPainter createPageContent(Object source) {
		if (source instanceof ChartViewBase) {
			return new ChartPageContent(this, (ChartViewBase) source);
		}
		if (source instanceof DocumentContext) {
			DocumentContext sheetModel = (DocumentContext) source;
			// Sheet type 2 is treated as a chart sheet and painted through its chart view.
			boolean chartSheet = sheetModel.getSheetType() == 2;
			if (chartSheet) {
				ChartViewBase chartView = sheetModel.getChartView();
				return new ChartPageContent(this, chartView);
			}
			return new PrintLayout(this);
		}
		// Any other source is rejected at construction.
		throw new IllegalArgumentException("Unknown source " + source);
	}

	DocumentContext getSheet() {
		return sheetModel;
	}
}
