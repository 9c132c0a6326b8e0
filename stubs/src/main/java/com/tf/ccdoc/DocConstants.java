package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.DocConstants: constants of the document model. */
public interface DocConstants {
}
