package com.tf.common.filesystem.util;

import java.io.File;

/** Stand-in for the maker's file system helpers. */
public class FileSystemUtil {

    /** The user's home directory, ending with the separator. */
    public static String getDefaultDirectory() {
        String d = System.getProperty("user.home", ".");
        return d.endsWith(File.separator) ? d : d + File.separator;
    }
}
