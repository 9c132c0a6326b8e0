package com.tf.ccdoc;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeList;

/** Stand-in for the maker's com.tf.ccdoc.CopiedShapes: shapes copied from a sheet to the clipboard. */
public class CopiedShapes {
    private final DocumentContext sheet;
    private final ShapeList shapes = new ShapeList();

    public CopiedShapes(DocumentContext sheet) {
        this.sheet = sheet;
    }

    public CopiedShapes(DocumentContext sheet, IShapeList list) {
        this(sheet);
        for (int i = 0; i < list.size(); i++) shapes.add(list.get(i));
    }

    public void addShape(DrawingObject d) { shapes.add(d); }
}
