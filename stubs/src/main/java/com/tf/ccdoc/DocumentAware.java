package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.DocumentAware: an embedded object that takes part in a document. */
public interface DocumentAware {
}
