package com.tf.calc;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's list of files saved in this session. */
public class SavedFiles {

    private static final List<String> FILES = new ArrayList<String>();

    public static synchronized void register(String path) {
        FILES.remove(path);
        FILES.add(path);
    }
}
