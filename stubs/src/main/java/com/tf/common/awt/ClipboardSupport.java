package com.tf.common.awt;

/** Stand-in for the maker's clipboard support. */
public class ClipboardSupport {

    public static TransferChecker getTransferChecker() {
        return new TransferChecker();
    }
}
