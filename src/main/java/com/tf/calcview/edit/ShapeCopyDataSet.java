/*
 * Bundles two forms of selected shapes for the clipboard: the internal shape object and an image,
 * both built from the same TransferContext. The static block builds a JVM-local DataFlavor whose
 * class parameter is CVShapeCopyData, so that flavor resolves only within this JVM.
 */
package com.tf.calcview.edit;

import java.awt.datatransfer.DataFlavor;

/**
 * Clipboard contents for selected shapes.
 */
public class ShapeCopyDataSet extends ClipboardContents {

    public static DataFlavor shapeFlavor;

    static Class shapeDataClass;
    static Class ownerClass;

    static {
        try {
            shapeFlavor = new DataFlavor(
                    "application/x-java-jvm-local-objectref; class=" +
                    (shapeDataClass == null ? (shapeDataClass =
                            loadClass("com.tf.calcview.edit.CVShapeCopyData")) : shapeDataClass).getName(),
                    "Spreadsheet Internal Clipboard Data",
                    (ownerClass == null ? (ownerClass = loadClass("com.tf.calcview.edit.ShapeCopyDataSet")) : ownerClass).getClassLoader());
        } catch (Exception e) {
        	// Only exceptions from the DataFlavor constructor end up here, leaving shapeFlavor
        	// null.
        	e.printStackTrace();
        }
    }

    public ShapeCopyDataSet(TransferContext context) {
        super(context);
    }

    protected void createCopyData() {
        // The getters cast by position, so slot 0 must hold CVShapeCopyData and slot 1
        // ShapeImageTask.
        copyData = new CopyData[2];
        copyData[0] = new CVShapeCopyData(context);  // Internal clipboard data
        copyData[1] = new ShapeImageTask(context);   // Image
    }

    public CVShapeCopyData getShapeData() {
        return (CVShapeCopyData) copyData[0];
    }

    public ShapeImageTask getImageData() {
        return (ShapeImageTask) copyData[1];
    }

    // Static utilities

    static Class loadClass(String name) {
        // NoClassDefFoundError is an Error, which the static block's catch of Exception does not
        // catch.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
