package com.tf.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the maker's com.tf.io.XFUtil: whole-file reads and checks on XFiles. */
public class XFUtil {
    public static byte[] readBytes(XFile file) throws IOException {
        InputStream in = file.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static void checkFile(XFile file) throws IOException {
        if (!file.isURL()) {
            File f = new File(file.getPath());
            if (!f.isFile() || !f.canRead()) {
                throw new FileNotFoundException(file.getPath());
            }
        }
    }
}
