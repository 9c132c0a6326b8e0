package com.tf.calcview.print;

import com.tf.calcview.view.EmbeddedComponentView;
import com.tf.calcview.view.SheetRenderer;
import com.tf.calcview.view.SheetViewport;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.ccdoc.ShapeOwner;
import com.tf.chartview.ChartViewBase;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints one page of a sheet, including its shapes, in a Graphics context.
 */
class PageRenderer {

	/**
	 * The printPanel that acts as the owner
	 */
	private PageCanvas printPanel;

	/**
	 * The viewport used to position and paint shapes
	 */
	private SheetViewport shapeView;

	/**
	 * Start row of the sheet
	 */
	private int currentRow = 0;

	/**
	 * Start column of the sheet
	 */
	private int currentCol = 0;

	/**
	 * The visibility of the page
	 */
	private boolean visible = true;

	/**
	 * The view responsible for painting the sheet.
	 */
	private SheetRenderer view;
	
	/**
	 * The page area on the canvas. paint moves the origin here and back.
	 */
	Rectangle bounds = new Rectangle();

	/**
	 * Creates a renderer for a page of the given print panel.
	 * 
	 * @param printPanel the owning print panel
	 * @param view the view that paints the cells
	 * @param shapeView the viewport used for the shapes
	 */
	PageRenderer(PageCanvas printPanel, SheetRenderer view, SheetViewport shapeView) {
		this.printPanel = printPanel;
		this.shapeView = shapeView;
		this.view = view;
	}

	/**
	 * The first row to be painted
	 */
	void setRow(int someRow) {
		currentRow = someRow;
		// Scrolling the shape viewport keeps shapes aligned with the first painted row. setColumn
		// does the same for columns.
		shapeView.setScrollRow(currentRow);
	}
	
	/**
	 * The first col to be painted
	 */
	void setColumn(int someCol) {
		currentCol = someCol;
		shapeView.setScrollColumn(currentCol);
	}
	
	void setRectangle(int x, int y, int width, int height){
		bounds.setBounds(x, y, width, height);
	}
	
	Rectangle getRectangle(){
		return bounds;
	}

	void paint(Graphics g){
		DocumentContext document = printPanel.getSheet();
		
		// The translation is undone at the end so the next page starts from the canvas origin.
		g.translate(bounds.x, bounds.y);
		
		double zoom = getZoom();
		
		int curRow = currentRow;
		int curCol = currentCol;
		
		view.paint(g, printPanel.getBounds(), currentRow, currentCol, 0, 0, bounds.width + 1, bounds.height + 1, (float)zoom, document.getPageSetup().getPrintFlags(), false);

		paintShapes(g);
		g.translate(-bounds.x, -bounds.y);
	}

	/**
	 * Getter that accept no parameter and returns the zoom ratio currently
	 * applied to the page.
	 * 
	 * @return double, the zoom ratio
	 */
	private double getZoom() {
		// The zoom is the canvas scale times its zoom ratio.
		return printPanel.getScale() * printPanel.getZoomRatio();
	}


	private void paintShapes(Graphics iGraphics) {
		IShapeList shapeList = printPanel.getSheet().getShapeList();
        int nShapes = shapeList.getShapeCount();
        if (nShapes < 1)
        {
        	return;
        }
		
		// set the zoom before
		shapeView.setZoom((int)(getZoom() * 100));

		// The viewport takes the zoom as an integer percent, so 0.755 becomes 75. The clip is
		// replaced by the page area in translated coordinates and stays set after painting.
		iGraphics.setClip(0, 0, bounds.width, bounds.height);
		Rectangle clipBounds = shapeView.toSheetRect(iGraphics.getClipBounds());
		
        // Only shapes whose anchors intersect this page's model area are painted.
        PositionUtil position = (PositionUtil) shapeView.createAnchor(clipBounds);
        
		for (int i = 0; i < nShapes; i++) {
			DrawingObject shape = shapeList.getShape(i);

			// if the anchor of this shape intersects with the current bounds, then draw it.
			// Otherwise, an active chart component of this shape is moved out of sight.
            if(position.intersects((PositionUtil) shape.getAnchor()))
            {
				shapeView.getObjectView(shape).paint(iGraphics);
			} else {
				// A shape outside the page whose embedded chart is the active one has that chart
				// moved off view.
				EmbeddedComponentView active = EmbeddedComponentView.active;
				
				if (active != null) {
					if (active.getOwner() == shape) {
						ChartViewBase chart = (ChartViewBase) ((ShapeOwner) shape).getChartComponent();
						if (chart.getX() != -500 || chart.getY() != -500) {
							chart.setLocation(-500, -500);
						}
					}
				}
			}
		}
	}
	
	public void setVisible(boolean b){
		visible = b;
	}
	
	public boolean isVisible(){
		return visible;
	}
}
