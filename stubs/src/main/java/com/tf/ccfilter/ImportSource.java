package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.ImportSource: a file path or URL to import. */
public class ImportSource implements DataSource, FilterInfo {
    private final String path;

    public ImportSource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getFilterId() {
        return -1;
    }
}
