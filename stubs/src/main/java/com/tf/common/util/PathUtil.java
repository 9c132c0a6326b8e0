package com.tf.common.util;

import java.io.File;

/** Stand-in for the maker's path helpers. */
public class PathUtil {

    /** The path with '/' separators and "." and ".." steps removed; URLs are left as they are. */
    public static String normalize(String path) {
        if (path == null || path.indexOf("://") > 0) return path;
        String p = new File(path).toPath().normalize().toString();
        return p.replace('\\', '/');
    }
}
