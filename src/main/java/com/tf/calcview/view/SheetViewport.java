/*
 * Maps drawing objects anchored to sheet cells to rectangles and back, and builds the views that
 * draw them. Each anchor corner is a cell index plus an offset. PositionUtil turns these into
 * coordinates in one of two ways: from the scroll origin at the current zoom (getAnchorBounds), or
 * from the sheet origin at scale 1 through NumberUtil (getObjectX, getAnchorRect and the rest).
 * The scroll setters cache the sheet offset of the first visible row and column, which the page
 * and sheet conversions add or subtract along with the zoom. setSheet2 must come first; checkSheet
 * throws otherwise.
 */
package com.tf.calcview.view;

import com.tf.calcview.control.text.NumericValue;
import com.tf.chartview.ChartViewBase;
import com.tf.ccdoc.AnchorPosition;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.ccdoc.ShapeOwner;
import com.tf.drawing.DrawingAnchor;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.GroupView;
import com.tf.drawing.HitResult;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.LayerTool;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeDescriptor;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.TextShapeView;
import com.tf.drawing.ViewHolder;
import com.tf.drawing.util.ShapeTypes;
import com.tf.xcom.util.NumberUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class SheetViewport implements SheetPane, DrawingView, NumericValue {
	/**
	 * Static buffer shared by every instance; each PositionUtil conversion writes an index and an
	 * offset into it.
	 */
	private static int[] scratch = new int[2];
	public static final FontRenderContext FONT_CONTEXT = new FontRenderContext(
			new AffineTransform(), false, false);
	/**
	 * A percentage, or negative (the start value) to follow the sheet's own zoom.
	 */
	private short zoom = -1;
	private int scrollRow = 0;
	private int scrollColumn = 0;
	/**
	 * Sheet-unit position of the scroll column's left edge and, below, of the scroll row's top,
	 * cached by the scroll setters.
	 */
	private int offsetX;
	private int offsetY;
	private DocumentContext sheet = null;

	/**
	 * Sets the target sheet. Methods that need the sheet fail until this has
	 * been called.
	 * 
	 * @param sheet
	 *            the target sheet
	 */
	public void setSheet2(DocumentContext sheet) {
		this.sheet = sheet;
	}

	private void checkSheet() {
		if (sheet == null) {
			throw new IllegalStateException("call setSheet() first");
		}
	}

	/**
	 * Returns the area the cell range takes on the screen.
	 * 
	 * @param cellRange
	 *            the cell range
	 * @return a rectangular area
	 */
	public Rectangle getAnchorBounds(DrawingAnchor cellRange) {
		checkSheet();
		Rectangle r = new Rectangle();

		// The anchor must be a PositionUtil; any other DrawingAnchor fails this cast.
		AnchorPosition position = ((PositionUtil) cellRange).getPosition();
		// Zoom 150 gives a factor of 1.5; both corners are measured from the scroll row and
		// column, and width and height are the corner differences.
		float z = getZoom() / 100f;

		r.x = PositionUtil
				.columnToX(getScrollColumn(), position.getColumn1(), position.getColumnOffset1(), sheet, z);
		r.y = PositionUtil.rowToY(getScrollRow(), position.getRow1(), position
				.getRowOffset1(), sheet, z);

		int x1 = PositionUtil.columnToX(getScrollColumn(), position.getColumn2(), position
				.getColumnOffset2(), sheet, z);
		int y1 = PositionUtil.rowToY(getScrollRow(), position.getRow2(), position
				.getRowOffset2(), sheet, z);

		r.width = x1 - r.x;
		r.height = y1 - r.y;
		return r;
	}

	public Rectangle getObjectAnchorBounds(DrawingObject objContext, DrawingAnchor cellRange) {
		return getAnchorBounds(cellRange);
	}

	/**
	 * Rectangle extends Rectangle2D, so the integer bounds are returned as they are.
	 */
	public Rectangle2D getObjectBounds2D(DrawingObject doljContext) {
		return getAnchorBounds((DrawingAnchor) doljContext.getAnchor());
	}

	/**
	 * Converts the rectangle's corners to pixels, then each coordinate to a cell index and an
	 * offset at scale 1, leaving zoom and scroll out.
	 */
	public DrawingAnchor createAnchor(Rectangle r) {
		int x = NumberUtil.toPixels(r.x);
		int y = NumberUtil.toPixels(r.y);
		int w = NumberUtil.toPixels(r.width);
		int h = NumberUtil.toPixels(r.height);

		float s = 1f;
		int row = 0;

		// Each call overwrites scratch, so the index and offset are copied out before the next
		// conversion.
		PositionUtil.yToRow(sheet, s, row, y, scratch);
		int x1 = scratch[0];
		int x1Offset = scratch[1];

		PositionUtil.xToColumn(sheet, s, row, x, scratch);
		int x2 = scratch[0];
		int x2Offset = scratch[1];

		PositionUtil.yToRow(sheet, s, row, y + h, scratch);
		int x3 = scratch[0];
		int x3Offset = scratch[1];

		PositionUtil.xToColumn(sheet, s, row, x + w, scratch);
		int x4 = scratch[0];
		int x4Offset = scratch[1];

		return new PositionUtil(sheet, new AnchorPosition(x1, x1Offset, x2,
				x2Offset,
				x3, x3Offset, x4, x4Offset));

	}

	public DrawingAnchor createObjectAnchor(DrawingObject objContext, Rectangle rect) {
		return createAnchor(rect);
	}

	/**
	 * Goes through getView, so a missing sheet fails before any view is built.
	 */
	public ViewHolder getObjectView(DrawingObject dolgContext) {
		checkSheet();
		return getView().createObjectView(dolgContext);
	}

	public DrawingView getView() {
		checkSheet();
		return this;
	}

	/**
	 * Returns the amount the view is zoomed in/out, as a percentage.
	 * 
	 * @return the zoom value
	 */
	public int getZoom() {
		checkSheet();
		// Falls back to the sheet's factor, rounded: 0.75 becomes 75.
		if (zoom < 0) {
			return Math.round(sheet.getZoom() * 100);
		}
		return zoom;
	}

	/**
	 * Sets the amount the view is zoomed in/out, as a percentage. A negative
	 * value means the sheet's own zoom is used.
	 * 
	 * @param value
	 *            a desired zoom value as a percentage
	 */
	public void setZoom(int value) {
		// Stored as a short, so values outside its range wrap; a negative value restores the
		// sheet's zoom.
		zoom = (short) value;
	}

	public void refresh() {

	}

	public HitResult hitTest(MouseEvent event) {
		return null;
	}

	public ShapeContainer getSheetModel() {
		return sheet;
	}

	/**
	 * Picks a view by object kind, testing ShapeOwner, DrawingContext and ShapeGroup in that
	 * order, so an object matching several takes the first. Chart controls get an embedded
	 * component view, text shapes a TextShapeView sharing FONT_CONTEXT, other owners and shapes a
	 * RangeDrawingLayer, and groups a GroupView; anything else gets null.
	 */
	public ViewHolder createObjectView(DrawingObject drawingObject) {
		LayerContainer container = getParentContainer(drawingObject);

		if (drawingObject instanceof ShapeOwner) {
			ShapeOwner ctrlContext = (ShapeOwner) drawingObject;
			if (ctrlContext.getControl() instanceof ChartViewBase) {
				return new EmbeddedComponentView(ctrlContext,
						container);
			} else {
				return new RangeDrawingLayer(this, ctrlContext,
						this);
			}
		} else if (drawingObject instanceof DrawingContext) {
			DrawingContext clientContext = (DrawingContext) drawingObject;
			if (ShapeTypes.isTextShape(clientContext.getShapeType())) {
				TextShapeView canvas = new TextShapeView(clientContext,
						container);
				canvas.setFontRenderContext(FONT_CONTEXT);
				return canvas;
			} else {
				return new RangeDrawingLayer(this, clientContext,
						this);
			}
		} else if (drawingObject instanceof ShapeGroup) {
			ShapeGroup groupContext = (ShapeGroup) drawingObject;
			return new GroupView(groupContext, container);
		}

		return null;
	}

	/**
	 * Top-level objects live in this viewport; a child's container is a new view built for its
	 * parent group, recursing up nested groups, and a parent that is not a ShapeGroup throws.
	 */
	private LayerContainer getParentContainer(DrawingObject drawingObject) {
		LayerContainer container = null;

		if (drawingObject.hasParent()) {
			ShapeContainer parentContext = drawingObject.getParent();
			if ((Object) parentContext instanceof ShapeGroup) {
				container = (LayerContainer) getObjectView((ShapeGroup) (Object) parentContext);
			} else {
				throw new IllegalStateException("Wrong parent");
			}
		} else {
			container = this;
		}
		return container;
	}

	public LayerTool getLayerTool(ViewHolder viewer) {
		return null;
	}

	public ShapeDescriptor getShapeDescriptor(DrawingObject dolgContext) {
		return ShapeDescriptor.forType(dolgContext.getShapeType());
	}

	/**
	 * Reads sheet, so call after setSheet2; offsetY becomes the row's top in sheet units at scale
	 * 1.
	 */
	public void setScrollRow(int row) {
		scrollRow = row;
		offsetY = NumberUtil.fromPixels(PositionUtil.rowToY(0, row, 0, sheet, 1f));
	}

	public int getScrollRow() {
		return scrollRow;
	}

	public void setScrollColumn(int column) {
		scrollColumn = column;
		offsetX = NumberUtil.fromPixels(PositionUtil.columnToX(0, column, 0, sheet, 1f));
	}

	public int getScrollColumn() {
		return scrollColumn;
	}

	/**
	 * Measured from column 0 at scale 1, so the result ignores scroll and zoom.
	 */
	public int getObjectX(DrawingObject clientContext) {

		AnchorPosition position = ((PositionUtil) clientContext.getAnchor()).getPosition();
		return NumberUtil.fromPixels(PositionUtil.columnToX(0, position.getColumn1(),
				position.getColumnOffset1(), sheet, 1f));
	}

	public int getObjectY(DrawingObject clientContext) {

		AnchorPosition position = ((PositionUtil) clientContext.getAnchor()).getPosition();
		return NumberUtil.fromPixels(PositionUtil.rowToY(0, position.getRow1(), position
				.getRowOffset1(), sheet, 1f));
	}

	/**
	 * Width is the second corner's x less the first's; getObjectHeight does the same for y.
	 */
	public int getObjectWidth(DrawingObject context) {
		int x1 = getObjectX(context);
		AnchorPosition position = ((PositionUtil) context.getAnchor()).getPosition();

		return NumberUtil.fromPixels(PositionUtil.columnToX(0, position.getColumn2(),
				position.getColumnOffset2(), sheet, 1f))
				- x1;
	}

	public int getObjectHeight(DrawingObject context) {
		int y1 = getObjectY(context);
		AnchorPosition position = ((PositionUtil) context.getAnchor()).getPosition();

		return NumberUtil.fromPixels(PositionUtil.rowToY(0, position.getRow2(), position
				.getRowOffset2(), sheet, 1f))
				- y1;
	}

	public Rectangle getObjectRect(DrawingObject context) {

		return getAnchorRect((PositionUtil) context.getAnchor());
	}

	/**
	 * Gives the same sheet-unit rectangle as the four getObject methods, computed in one pass.
	 */
	public Rectangle getAnchorRect(PositionUtil sheetAnchor) {
		AnchorPosition position = sheetAnchor.getPosition();
		int x1 = NumberUtil.fromPixels(PositionUtil.columnToX(0, position
				.getColumn1(), position.getColumnOffset1(), sheet, 1f));
		int y1 = NumberUtil.fromPixels(PositionUtil.rowToY(0, position.getRow1(), position
				.getRowOffset1(), sheet, 1f));

		int x2 = NumberUtil.fromPixels(PositionUtil.columnToX(0, position
				.getColumn2(), position.getColumnOffset2(), sheet, 1f));
		int y2 = NumberUtil.fromPixels(PositionUtil.rowToY(0, position
				.getRow2(), position.getRowOffset2(), sheet, 1f));
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public void objectChanged(DrawingObject clientContext) {

	}

	// Page coordinates start at this pane's top-left corner; sheet
	// coordinates are shifted by the scroll offset.

	public Point toSheetPoint(Point pageP) {
		// Divides by the zoom factor, converts from pixels and adds the scroll offset; the int
		// casts truncate, so at zoom 150 a page x of 1 becomes 0 pixels before conversion.
		double s = getZoom() / 100.0;
		int uX = NumberUtil.fromPixels((int) (pageP.x / s)) + offsetX;
		int uY = NumberUtil.fromPixels((int) (pageP.y / s)) + offsetY;
		return new Point(uX, uY);
	}

	public Rectangle toSheetRect(Rectangle pageR) {
		double s = getZoom() / 100.0;
		int uX = NumberUtil.fromPixels((int) (pageR.x / s)) + offsetX;
		int uY = NumberUtil.fromPixels((int) (pageR.y / s)) + offsetY;
		int uW = NumberUtil.fromPixels((int) (pageR.width / s));
		int uH = NumberUtil.fromPixels((int) (pageR.height / s));
		return new Rectangle(uX, uY, uW, uH);
	}

	// inverse

	public Point toPagePoint(Point sheetP) {
		// Subtracts the offset, scales and converts to pixels, truncating again, so a round trip
		// can land a pixel away.
		double s = getZoom() / 100.0;
		int uX = NumberUtil.toPixels((int) ((sheetP.x - offsetX) * s));
		int uY = NumberUtil.toPixels((int) ((sheetP.y - offsetY) * s));
		return new Point(uX, uY);
	}

	public Rectangle toPageRect(Rectangle sheetR) {
		double s = getZoom() / 100.0;
		int uX = NumberUtil
				.toPixels((int) ((sheetR.x - offsetX) * s));
		int uY = NumberUtil
				.toPixels((int) ((sheetR.y - offsetY) * s));
		// Width and height are only scaled, never shifted by the offset.
		int uW = NumberUtil.toPixels((int) (sheetR.width * s));
		int uH = NumberUtil.toPixels((int) (sheetR.height * s));
		return new Rectangle(uX, uY, uW, uH);

	}

	public LayerContainer getView2() {
		return this;
	}

	/**
	 * Zoom as a factor, so 125 gives 1.25.
	 */
	public double getValue() {
		return getZoom() / 100.0;
	}

	public int getDefaultDpi() {
		return 72;
	}

	/**
	 * Package-level access to the sheet that skips checkSheet, so it returns null before
	 * setSheet2.
	 */
	static DocumentContext sheetOf(SheetViewport viewport) {
		return viewport.sheet;
	}
}
