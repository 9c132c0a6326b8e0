package com.tf.common.filter;

import java.awt.Graphics;

/** Stand-in for the maker's com.tf.common.filter.SheetPainter: paints a sheet for export. */
public interface SheetPainter {
    int getSheetWidth();

    int getSheetHeight();

    void paint(Graphics g);
}
