package com.tf.ccfilter;

import com.tf.ccdoc.Book2;

import java.io.IOException;

/** Stand-in for the maker's com.tf.ccfilter.ImportFilter: reads a source into a book. */
public interface ImportFilter extends BookReader {
    void open(ImportSource source) throws IOException;

    void setSource(ImportSource source) throws IOException;

    boolean doImport() throws IOException;

    Book2 getBook();
}
