/*
 * Bundles three forms of one cell selection for the clipboard: the internal selection object, its
 * text and an image, each built from the same TransferContext. The static block builds a JVM-local
 * DataFlavor whose class parameter is CVSelectionCopyData, so that flavor resolves only within
 * this JVM.
 */
package com.tf.calcview.edit;

import java.awt.datatransfer.DataFlavor;

/**
 * Clipboard contents for a cell selection.
 */
public class CopyDataSet extends ClipboardContents {

    public static DataFlavor selectionFlavor;

    static Class selectionDataClass;
    static Class ownerClass;

    static {
        try {
            selectionFlavor = new DataFlavor(
                    "application/x-java-jvm-local-objectref; class=" +
                    (selectionDataClass == null ? (selectionDataClass =
                            loadClass("com.tf.calcview.edit.CVSelectionCopyData")) : selectionDataClass).getName(),
                    "Spreadsheet Internal Clipboard Data",
                    (ownerClass == null ? (ownerClass = loadClass("com.tf.calcview.edit.CopyDataSet")) : ownerClass).getClassLoader());
        } catch (Exception e) {
        	// Only exceptions from the DataFlavor constructor end up here, leaving selectionFlavor
        	// null.
        	e.printStackTrace();
        }
    }

    public CopyDataSet(TransferContext context) {
        super(context);
    }

    protected void createCopyData() {
        // getSelectionData casts slot 0, so CVSelectionCopyData must stay first.
        copyData = new CopyData[3];
        copyData[0] = new CVSelectionCopyData(context);  // Internal clipboard data
        copyData[1] = new TextCopyData(context);         // Text
        copyData[2] = new BookViewImageTask(context);    // Image
    }

    public CVSelectionCopyData getSelectionData() {
        return (CVSelectionCopyData) copyData[0];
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
