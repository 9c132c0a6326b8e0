package com.tf.common.manager;

/** Stand-in for the maker's interface of a window that may load a document itself. */
public interface LoadableWindow {
    boolean isDocumentLoadable();
}
