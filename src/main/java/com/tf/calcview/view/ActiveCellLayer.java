package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellValue;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.drawing.AbstractLayer;
import com.tf.drawing.ClippedRenderer;
import com.tf.drawing.ComponentKey;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.LayerEvent;
import com.tf.drawing.LayerTool;
import com.tf.drawing.MarginSettings;
import com.tf.drawing.SelectionLayer;
import com.tf.xcom.util.NumberUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Point2D;

/**
 * Drawing layer bound to a cell of the sheet view.
 */
public class ActiveCellLayer extends AbstractLayer {

	protected SheetView viewer;

	public ActiveCellLayer(DrawingContext context, LayerContainer parent, SheetView viewer) {
		super(context, parent);
		// The viewer must be set before initState, because getCurrentValue reaches the document
		// context through it.
		this.viewer = viewer;

		// If not exist, creates the CellValue for the ActiveCellLayer. 
		initState();

		syncSubLayer();
	}

	public void drawLayer(Graphics graphics) {
		Graphics2D g2 = (Graphics2D)graphics;

		// decide whether we should draw a reference arrow pointing in, or not.
		Object currentValue = this.getDrawingObject().getAttribute(CellValue.KEY);
		// initState stores NONE rather than null, so any other value is a CellValue, which
		// drawReferenceArrow casts to.
		boolean drawArrowHead = (currentValue != CellValue.NONE);
		
		// This runs on every paint, so a text object added or removed since the last paint gains
		// or loses its ShapeTextView before drawContent.
		syncSubLayer();
		updateLayout();
		if ( drawingContext.isEditMode() && drawingContext.getSelectionTracker() != null && drawingContext.getSelectionTracker().isTracking()) {
			if ( drawArrowHead ) {
				// exclude this layer's area from the clip while painting
				Rectangle rect = graphics.getClipBounds();
				// The layer bounds are cut out of the clip so the tracker's paint cannot cover the
				// layer while a reference arrow is shown. The original clip is restored
				// afterwards, so paintLayer and drawContent are not clipped.
				Area area = new Area(rect);
				Rectangle r = getLayerBounds();
				area.subtract(new Area(r));
				
				g2.clip(area);
				drawingContext.getSelectionTracker().paint(g2, this);
				
				// give the graphics back it's existing clip bounds
				graphics.setClip(rect);
			} else {
				drawingContext.getSelectionTracker().paint(g2, this);
			}
		}
		this.getPainter().paintLayer(g2, this);
		drawContent(g2);
		
        if (drawArrowHead && !CommentIndicator.getInstance().isCommentFor(getDrawingObject())) {
            drawReferenceArrow(graphics, currentValue);
        }
	}

	/**
	 * Draws the reference arrow pointing to the referenced cell.
	 * 
	 * @param graphics   the <code>graphics</code> used to draw the shape
	 * @param currentValue   <code>cell value</code>  of current cell.
	 */
    private void drawReferenceArrow(Graphics graphics, Object currentValue) {
        graphics.setColor(Color.BLACK);
        
        // converts selection point to screen coordinate
        CellValue cellValue = (CellValue)currentValue;
        final int row = cellValue.getRow();
        int col = cellValue.getColumn();
        
        CellRange visibleRange = viewer.getVisibleRange();
        DocumentContext documentContext = viewer.getSheet();
        CellRange mergeRange = documentContext.getMergeTable().findMergedRange(row, col);
        if(mergeRange != null){
            col = mergeRange.getLastColumn();
        }
        // The arrow head lands on the top-right corner of the referenced cell: col + 1 gives the
        // column's right edge and row gives the row's top edge. For a merged cell the merged
        // range's last column is used, so the head sits at the merged block's right edge.
        final int x = PositionUtil.columnToX(visibleRange.getFirstColumn(), col + 1, 0, documentContext, documentContext.getZoom()); // adds 1 to column value for right edge
        final int y = PositionUtil.rowToY(visibleRange.getFirstRow(), row, 0, documentContext, documentContext.getZoom());
        
        // finds corner of this layer nearest to the cell
        Point2D startPoint = nearestCorner(getLayerBounds(), x, y);
        
        // draws the arrow with its head at the cell
        CalcViewUtil.drawArrowHead(graphics, (int)startPoint.getX(), (int)startPoint.getY(), x, y, 20, 7, true); 
    }

	/**
	 * Ties keep the earlier corner, in the order top-left, bottom-left, bottom-right, top-right.
	 * Example: with bounds (10,10,100,50) and target (200,0), the top-right corner (110,10) is
	 * returned.
	 */
	private Point2D nearestCorner(Rectangle bounds, int x, int y) {
		Point2D[] pt = new Point2D[4];

		pt[0] = new Point2D.Float(bounds.x, bounds.y);
		pt[1] = new Point2D.Float(bounds.x, bounds.y + bounds.height);
		pt[2] = new Point2D.Float(bounds.x + bounds.width, bounds.y + bounds.height);
		pt[3] = new Point2D.Float(bounds.x + bounds.width, bounds.y);

		Point2D nearest = pt[0];
		double minDist = nearest.distance(x, y);

		for (int i = 1; i < pt.length; i++) {
			Point2D p = pt[i];
			double d = p.distance(x, y);
			if (d < minDist) {
				nearest = p;
				minDist = d;
			}
		}

		return nearest;
	}

	/**
	 * If not exist, creates the CellValue for the ActiveCellLayer.
	 */
	private void initState() {
		DrawingObject drawingObject = getDrawingObject();

		// Only an unset attribute is filled in. A value already stored, NONE included, is kept.
		if (drawingObject.getAttribute(CellValue.KEY) == null) {
			CellValue currentValue = getCurrentValue();

			if (currentValue == null) {
				drawingObject.setAttribute(CellValue.KEY, CellValue.NONE);
			} else {
				drawingObject.setAttribute(CellValue.KEY, currentValue);
			}
		}
	}

	/**
	 * @see com.tf.drawing.AbstractLayer#isDisplayable()
	 */
	public boolean isDisplayable() {
		initState();
		DrawingObject drawingObject = getDrawingObject();

		boolean rtn = true;
		Boolean hidden = (Boolean)drawingObject.getAttribute(DrawingObject.HIDDEN);
		if (hidden != null) {
			rtn = !hidden;
		}
		return rtn;
	}

	/**
	 * gets the current CellValue of this layer.
	 * 
	 * @return the cell value
	 */
	CellValue getCurrentValue() {
		return this.viewer.getSheet().getValueModel().getValueFor(getDrawingObject());
	}
	
	/**
	 * syncs sub layers.
	 */
	public void syncSubLayer() {
		DrawingObject dObj = this.getDrawingObject();
		SelectionLayer textBoxLayer = getSubLayer();

		if (dObj.getTextObject() == null) {
			if (textBoxLayer != null) {
				setSubLayer((SelectionLayer)null);
			}
		} else {
			if (textBoxLayer == null) {
				setSubLayer(createSubLayer());
			}
		}
	}

	protected ShapeTextView createSubLayer() {
		return new ShapeTextView(this, true, this.viewer.getHostView(), this.viewer.getBook());
	}

	/**
	 * The handler of event.
	 * 
	 * @param event event occurring
	 */
	public void handleEvent(LayerEvent event) {
		ComponentKey key = event.getKey();
		// Hiding drops the tool and deactivates the text sub layer. Any HIDDEN change, unhiding
		// included, repaints the viewer, and super.handleEvent runs for every key.
		if (key == DrawingObject.HIDDEN) {
			if (getDrawingObject().isHidden()) {
				setTool((LayerTool)null);

				SelectionLayer sublayer = getSubLayer();

				if (sublayer != null) {
					sublayer.setActive(false);
				}
			}

			this.viewer.repaint();
		} else if (key == DrawingObject.TEXT) {
			SelectionLayer sublayer = getSubLayer();
			if (sublayer != null) {
				((ShapeTextView)sublayer).loadDocument();
			}
		}

		super.handleEvent(event);
	}

	public Rectangle getInsetBounds() {
		Rectangle rect = super.getInsetBounds();
		// The zoom percent becomes a factor here, for example 150 becomes 1.5.
		double ppp = getViewContext().getZoomPercent()/100.0;

		MarginSettings ms = getDrawingObject().getMargins();

		int top = 0;
		int bottom = 0;
		int left = 0;
		int right = 0;
		if (!ms.hasFlag(MarginSettings.CUSTOM_INSETS)) {
			// default settings
			top = 0;
			bottom = 0;
			left = 2;
			right = 2;
		} else {
			Insets insets = ms.getInsets();
			double d;

			// Each custom inset is scaled by zoom, and the +0.5 with the int cast rounds a
			// non-negative result half up to whole pixels.
			d = NumberUtil.roundValue(insets.left*ppp)+0.5;
			left = (int)d;

			d = NumberUtil.roundValue(insets.top*ppp)+0.5;
			top = (int)d;

			d = NumberUtil.roundValue(insets.right*ppp)+0.5;
			right = (int)d;

			d = NumberUtil.roundValue(insets.bottom*ppp)+0.5;
			bottom = (int)d;
		}

		// Width and height are reduced with no lower bound, so bounds narrower than the insets
		// give a negative size.
		rect.x += left;
		rect.y += top;
		rect.width -= (left + right);
		rect.height -= (top + bottom);

		return rect;
	}

	protected void drawContent(Graphics2D g2) {
		if (getSubLayer() == null) {
			return;
		} else if ( clipToPane && drawingContext.isMoving() && getSubLayer().isActive()) {
			ClippedRenderer border = new ClippedRenderer (this);
			border.render(g2);
		} else {
			getSubLayer().paint(g2);
		}
	}

}
