/*
 * Wraps an array of CopyData, one flavor each, as a Transferable. The constructor stores the
 * context and then calls the subclass's createCopyData, which must fill copyData. Every flavor
 * query searches that array in order.
 */
package com.tf.calcview.edit;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * What the viewer puts on the clipboard: the copy data made from a transfer context, one per flavor.
 */
public abstract class ClipboardContents implements Transferable {

    protected TransferContext context;

    protected CopyData[] copyData;

    protected ClipboardContents(TransferContext context) {
        this.context = context;
        // Runs inside this constructor, before any subclass field initialiser or constructor body,
        // so createCopyData may rely only on context.
        createCopyData();
    }

    protected abstract void createCopyData();

    public int getType() {
        return context.getKind();
    }

    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] flavors = new DataFlavor[copyData.length];
        for (int i = 0; i < copyData.length; i++) {
            flavors[i] = copyData[i].getFlavor();
        }
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return find(flavor) != null;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        CopyData data = find(flavor);
        if (data == null) {
            throw new UnsupportedFlavorException(flavor);
        }
        return data.getData();
    }

    private CopyData find(DataFlavor flavor) {
        for (int i = 0; i < copyData.length; i++) {
            // The first entry with an equal flavor wins, so a repeated flavor hides any later
            // entry.
            if (flavor.equals(copyData[i].getFlavor())) {
                return copyData[i];
            }
        }
        return null;
    }
}
