package com.tf.ccdoc;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;

/** Stand-in for the maker's com.tf.ccdoc.CellValue: a comment or shape anchored at a cell. */
public class CellValue {
    /** The attribute a drawing object keeps its cell value under; NONE when it has none. */
    public static final Object KEY = "CellValue", NONE = new Object();

    private final int row, column, shapeIndex;

    public CellValue(int row, int column, int shapeIndex) {
        this.row = row;
        this.column = column;
        this.shapeIndex = shapeIndex;
    }

    public int getRow() { return row; }
    public int getColumn() { return column; }
    public boolean isShapeAnchor() { return shapeIndex >= 0; }

    public DrawingObject getDrawingObject(IShapeList shapes) {
        return shapeIndex >= 0 && shapeIndex < shapes.size() ? shapes.get(shapeIndex) : null;
    }

    public DrawingObject getShape(DocumentContext sheet) { return getDrawingObject(sheet.getShapeList()); }
}
