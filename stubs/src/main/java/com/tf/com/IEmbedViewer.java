package com.tf.com;

import java.awt.Container;
import java.io.IOException;

/** Stand-in for the maker's embeddable viewer API: open, close, zoom, scroll and page steps. */
public interface IEmbedViewer {
    Container getContainer();

    void init();

    void open(String name) throws IOException;

    void close();

    void exit();

    void setMarginsVisible(boolean visible);

    void setZoomFactor(double zoom);

    void setScrollSize(int size);

    void scrollLeft();

    void scrollRight();

    void lineUp();

    void lineDown();

    void scrollPageLeft();

    void scrollPageRight();

    void pageUp();

    void pageDown();

    void previousPage();

    void nextPage();
}
