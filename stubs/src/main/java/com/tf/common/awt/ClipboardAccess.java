package com.tf.common.awt;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/** Stand-in for the maker's clipboard access: the system clipboard, or a private one where that is not to be had. */
public class ClipboardAccess {

    private static Clipboard local;

    public static synchronized Clipboard getInstance() {
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                return Toolkit.getDefaultToolkit().getSystemClipboard();
            } catch (RuntimeException e) {
                // no system clipboard: fall through to the private one
            }
        }
        if (local == null) local = new Clipboard("local");
        return local;
    }
}
