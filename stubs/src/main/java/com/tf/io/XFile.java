package com.tf.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Stand-in for the maker's com.tf.io.XFile: a local file or an http/file URL. */
public class XFile {
    private final String path;

    public XFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isURL() {
        return path.indexOf("://") > 0;
    }

    public boolean canWrite() {
        return !isURL() && new File(path).canWrite();
    }

    public void deleteFile() {
        if (!isURL()) {
            new File(path).delete();
        }
    }

    public InputStream getInputStream() throws IOException {
        return isURL() ? new URL(path).openStream() : new java.io.FileInputStream(path);
    }
}
