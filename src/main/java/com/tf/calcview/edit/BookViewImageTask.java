/*
 * Paints the merged selected ranges, widened to cover every sheet shape that touches them, into an
 * ARGB image kept in the inherited image field. initialize reads "bookView", "sheet" and "ranges"
 * from the TransferContext and merges the ranges. It grows the bounds through unionRange as
 * intersecting shapes are found. It paints the cells through the active SheetView and the shapes
 * through a new SheetViewport scrolled to the same start. When any shape was drawn, it then crops
 * the image back to the merged range.
 */
package com.tf.calcview.edit;

import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SheetView;
import com.tf.calcview.view.SheetViewport;
import com.tf.ccdoc.CellBounds;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.common.awt.AwtUtil;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeList;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * BookView의 영역을 이미지로 복사하는 작업.
 */
public class BookViewImageTask extends ImageCopyData {

	public BookViewImageTask(TransferContext context) {
		super(context);
	}

	@Override
	protected void initialize() {
		// Get objects from the TransferContext
		BookView bookView = (BookView) context.get("bookView");
		DocumentContext sheet = (DocumentContext) context.get("sheet");
		CellRange[] ranges = (CellRange[]) context.get("ranges");

		// Get union of given ranges.
		CellRange range  = (CellRange) ranges[0].clone();
		// ranges needs at least one entry, since ranges[0] is read first; each later range is
		// merged into range.
		for (int i = 1; i < ranges.length; i++) {
			range.union(ranges[i]);
		}
		
		// Find shapes intersecting the range, then add the discovered shapes to a ShapeList.
		IShapeList newShapes = new ShapeList();
		CellBounds totalUnion = new CellBounds(range);
		CellBounds tempShapeBounds;
		
		IShapeList sheetShapes = sheet.getShapes();
		for (int i = 0; i < sheetShapes.size(); i++) {
			DrawingObject shape = sheetShapes.get(i);
			PositionUtil bto = (PositionUtil) shape.getData();
			tempShapeBounds = bto.getBounds();
			
			// Each hit enlarges totalUnion, so a later shape that touches only an earlier hit is
			// picked up, but an earlier shape that touches only a later hit is not.
			if(totalUnion.intersects(tempShapeBounds)) {
				newShapes.add(shape);
				totalUnion = unionRange(totalUnion, tempShapeBounds);
			}
		}
		
		// Compute the size of the area including the shapes
		SheetView sv  = bookView.getActiveSheetView();
		
		// Spans are measured over the widened bounds, and the +1 adds one pixel to each.
		int width  = PositionUtil.spanWidth(totalUnion.getTop(), totalUnion.getBottom(), 1024, sheet, 1.0f) + 1;
		int height = PositionUtil.spanHeight(totalUnion.getLeft(), totalUnion.getRight(), 256, sheet, 1.0f) + 1;
		Dimension ss = AwtUtil.getScreenSize();
		// The size is capped at the screen size, so a larger area is cut off at the right or
		// bottom edge.
		width  = Math.min(width, (int) ss.getWidth());
		height = Math.min(height, (int) ss.getHeight());
		Rectangle bounds = new Rectangle(0, 0, width, height);
		
		// Create a buffered image
		BufferedImage bufImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = bufImg.getGraphics();
		
		try {
			// Draw the range to the buffered image
			int startRow = totalUnion.getLeft(), startColumn = totalUnion.getTop();
			// Cells are painted from the widened bounds' start cell at the image origin, so shapes
			// that reach above or left of the range still fit.
			sv.paintCells(g, bounds, startRow, startColumn, 0,0, width, height, 1f);

			// Draw the shapes to buffered image
			if (newShapes.size() > 0) {
				Graphics2D g2d = (Graphics2D) g;

				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				SheetViewport viewport = new SheetViewport();
				viewport.setSheet2(sheet);
				// Scrolling to the same start cell puts the shapes in the same coordinates as the
				// cells painted above.
				viewport.setScrollColumn(startColumn);
				viewport.setScrollRow(startRow);
				for (int i = 0; i < newShapes.size(); i++) {
					viewport.getObjectView(newShapes.get(i)).paint(g2d);
				}
			}
		} finally {
			g.dispose();
		}

		// Compute position of the range in the buffered image
		// 이미지 안의 좌표를 기반으로 추출한다.
		if (newShapes.size() > 0) {
			// x and y are the merged range's offset from the widened start, which is where the
			// range's own cells sit in the image.
			int x = PositionUtil.spanWidth(totalUnion.getTop(), range.getStartRow(), 0, sheet, 1.0f);
			int y = PositionUtil.spanHeight(totalUnion.getLeft(), range.getStartColumn(), 0, sheet, 1.0f);
			int w = PositionUtil.spanWidth(range.getStartRow(), range.getEndRow(), 1024, sheet, 1.0f) + 1;
			int h = PositionUtil.spanHeight(range.getStartColumn(), range.getEndColumn(), 256, sheet, 1.0f) + 1;

			// clamp x, y, w and h to the image
			x = Math.min(x, bufImg.getWidth() - 1);
			y = Math.min(y, bufImg.getHeight() - 1);
			w = Math.min(bufImg.getWidth() - x, w);
			h = Math.min(bufImg.getHeight() - y, h);

			System.out.println("image width : " + bufImg.getWidth() + ", " + "image height : " + bufImg.getHeight() + ", "
			                   + "x : " + x + ", " + "y : " + y + ", " + "width : " + w + ", " + "height : " + h);
			
			// getSubimage shares pixel data with bufImg rather than copying it.
			this.image = bufImg.getSubimage(x, y, w, h);

		} else {
			// With no shapes the widened bounds equal the merged range, so the whole image already
			// matches it.
			this.image = bufImg;
		}		
	}
	
	/**
	 * Takes the smallest left, top and start offsets and the largest right, bottom and end
	 * offsets, each chosen on its own.
	 */
	private CellBounds unionRange(CellBounds c1, CellBounds c2) {
		int l = Math.min(c1.getLeft(), c2.getLeft());
		int t = Math.min(c1.getTop(), c2.getTop());
		int r = Math.max(c1.getRight(), c2.getRight());
		int b = Math.max(c1.getBottom(), c2.getBottom());
		
		int sx = Math.min(c1.getStartZ(), c2.getStartZ());
		int sy = Math.min(c1.getStartW(), c2.getStartW());
		int ex = Math.max(c1.getEndZ(), c2.getEndZ());
		int ey = Math.max(c1.getEndW(), c2.getEndW());
		
		return new CellBounds(l, sx, t, sy, r, ex, b, ey);
	}
}
