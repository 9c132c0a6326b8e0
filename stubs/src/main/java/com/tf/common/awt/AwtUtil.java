package com.tf.common.awt;

import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;

/** Stand-in for the maker's AWT helpers. */
public class AwtUtil {

    public static Clipboard getClipboard() {
        return ClipboardAccess.getInstance();
    }

    public static Dimension getScreenSize() {
        return ScreenInfo.getScreenSize();
    }
}
