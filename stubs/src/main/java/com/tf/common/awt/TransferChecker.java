package com.tf.common.awt;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/** Stand-in for the maker's transfer check: whether clipboard data offers anything to paste. */
public class TransferChecker {

    private Transferable data;

    public void setData(Transferable t) {
        data = t;
    }

    public boolean isPastable() {
        if (data == null) return false;
        DataFlavor[] flavors = data.getTransferDataFlavors();
        return flavors != null && flavors.length > 0;
    }
}
