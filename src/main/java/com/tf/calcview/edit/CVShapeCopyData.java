/*
 * Clipboard payload for shapes copied from a sheet. The CopyData constructor calls initialize,
 * which wraps the context's shape entry into a CopiedShapes. The object itself is the transferred
 * data under ShapeCopyDataSet.shapeFlavor.
 */
package com.tf.calcview.edit;

import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CopiedShapes;
import com.tf.ccdoc.DocumentContext;
import com.tf.drawing.IShapeList;
import com.tf.drawing.DrawingObject;

import java.awt.datatransfer.DataFlavor;

/**
 * Copy data of shapes on a sheet.
 *
 */
public class CVShapeCopyData extends CopyData {

	/**
	 * Stays null when the context is null, since initialize is then skipped, or when the shape
	 * entry is neither a shape list nor a drawing object.
	 */
	private CopiedShapes shape;

	/**
	 * Constructor
	 * @param context
	 */
	public CVShapeCopyData(TransferContext context) {
		super(context);
	}

	/** {@inheritDoc} */
	public DataFlavor getFlavor() {
		return ShapeCopyDataSet.shapeFlavor;
	}

	/** {@inheritDoc} */
	public Object getData() {
		return this;
	}

	/**
	 * Returns BookView
	 * @return
	 */
	public BookView getBookView() {
		return (BookView) context.get(TransferContext.KEY_BOOK_VIEW);
	}

	/**
	 * Returns the target sheet
	 * @return
	 */
	public DocumentContext getSheet() {
		return (DocumentContext) context.get(TransferContext.KEY_SHEET);
	}

	/**
	 * Returns the shape
	 * @return
	 */
	public CopiedShapes getShape() {
		return shape;
	}

	/** {@inheritDoc} */
	protected void initialize() {
		// Runs inside the superclass constructor. shape has no initializer, so the value set here
		// survives construction. A shape list is tested first, and a single drawing object is
		// added to an empty CopiedShapes.
		DocumentContext sheet = (DocumentContext) context.get(TransferContext.KEY_SHEET);
		Object shapeData = context.get(TransferContext.KEY_SHAPE);

		if (shapeData instanceof IShapeList) {
			shape = new CopiedShapes(sheet, (IShapeList) shapeData);
		} else if (shapeData instanceof DrawingObject){
			shape = new CopiedShapes(sheet);
			shape.addShape((DrawingObject) shapeData);
		}
	}
}
