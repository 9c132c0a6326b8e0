package com.tf.common.util;

import java.awt.Toolkit;
import java.nio.charset.Charset;

/** Stand-in for the maker's system information. */
public class SystemInfo {

    public static boolean isTextAntialiasingEnabled() {
        Object hints = Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
        return hints != null || PlatformUtil.isMac();
    }

    public static boolean isUtf8FileSystem() {
        String enc = System.getProperty("sun.jnu.encoding", Charset.defaultCharset().name());
        return enc.replace("-", "").equalsIgnoreCase("utf8");
    }
}
