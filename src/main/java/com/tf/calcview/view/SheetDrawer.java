/*
 * Paints the whole active sheet of the currently active calc window at scale 1.0, drawing cells
 * first and then shapes over them. Width and height are sums of column widths and row heights from
 * zero up to the last used column and row, and paint uses them as the full area. Each call asks
 * the tracker for the active window again, so sizes and content follow whichever window is active
 * at that moment.
 */
package com.tf.calcview.view;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.common.filter.SheetPainter;
import com.tf.drawing.DrawingView;
import com.tf.drawing.IShapeList;

import java.awt.Graphics;
import java.awt.Rectangle;

public class SheetDrawer implements SheetPainter {
    
    /** {@inheritDoc}*/
    public int getSheetWidth() {
        CalcWindow activeWindow = ActiveWindowTracker.currentActiveWindow();
        DocumentContext document = activeWindow.getBook().getActiveSheet();
        
        // The end bound is the last column plus one, so with last column 4 the span runs from 0 to
        // 5.
        int width = PositionUtil.getColumnsWidth(0, document.getLastColumn() + 1, 0,
                 document, 1.0f);

        return width;
    }

    /** {@inheritDoc}*/
    public int getSheetHeight() {
        CalcWindow activeWindow = ActiveWindowTracker.currentActiveWindow();
        DocumentContext document = activeWindow.getBook().getActiveSheet();
        
        int height = PositionUtil.getRowsHeight(0, document.getLastRow() + 1, 0,
                 document, 1.0f);

        return height;
    }

    /** {@inheritDoc}*/
    public void paint(java.awt.Graphics g) {

        CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();
        final int width = getSheetWidth();
        final int height = getSheetHeight();

        Rectangle area = new Rectangle(0, 0, width, height);

        // cells.
        calcWindow.getBookView().mouseHandler.paint(g, 
                area, 0, 0, 0, 0, width, height, 1.0f, false, false);
        
        // shapes.
        SheetViewport viewport = new SheetViewport();
        viewport.setSheet2(calcWindow.getBook().getActiveSheet());
        DrawingView drawingView = viewport.getView();
        
        IShapeList shapes = calcWindow.getBook().getActiveSheet().getShapeList();
        
        // Shapes are painted in shape-list order, so later shapes are drawn over earlier ones.
        for (int i = 0, size = shapes.getShapeCount(); i < size; i++) {
            drawingView.getPresentation(shapes.getShape(i)).paint(g);
        }
    }
    
}
