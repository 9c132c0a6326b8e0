package com.tf.common.filesystem.util;

import java.io.IOException;
import java.io.InputStream;

import com.tf.io.XFile;

/** Stand-in for the maker's file type check: an Excel file is an OLE2 compound file. */
public class FileTypeUtil {

    private static final int[] OLE2 = {0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1, 0x1A, 0xE1};

    public static boolean isExcelFile(XFile file, Object hint) {
        try {
            InputStream in = file.getInputStream();
            try {
                for (int b : OLE2) {
                    if (in.read() != b) return false;
                }
                return true;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
