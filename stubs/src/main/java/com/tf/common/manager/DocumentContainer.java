package com.tf.common.manager;

import java.awt.Window;

/** Stand-in for the maker's interface of a window holding one document. */
public interface DocumentContainer extends LoadableWindow {
    String getDocument();

    void setDocument(String path);

    Window getWindow();

    int terminate();

    void installIconImage();

    void restoreDocument();
}
