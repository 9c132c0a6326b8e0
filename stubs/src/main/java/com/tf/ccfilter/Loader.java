package com.tf.ccfilter;

import java.io.IOException;

/** Stand-in for the maker's com.tf.ccfilter.Loader: reads one file format into a book. */
public interface Loader {
    void setSource(DataSource source) throws IOException;

    boolean load() throws IOException;

    Filter[] getPrefilters();

    Filter[] getPostfilters();

    int getFilterVersion();
}
