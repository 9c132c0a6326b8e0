/*
 * Sizes and places the children of a sheet view that can show frozen panes: up to four sheet
 * quadrants, main and secondary row and column headers, the scroll bars, the sheet tab strip and a
 * corner box. applyVisibility shows the quadrants and secondary headers according to the active
 * sheet's frozen column and row counts. applyLayout then sets bounds only on the children that
 * report themselves visible. Frozen pane sizes come from the widths and heights of the frozen
 * columns and rows, counted from the current scroll origin.
 */
package com.tf.calcview.view;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

import com.tf.ccdoc.DocumentContext;

class LeftSheetViewLayout extends HeaderLayout {
    @Override
    Rectangle getComponentBounds(SheetLayout layout) {
        return null;
    }

    @Override
    void applyLayout(SheetLayout layout) {
        super.applyLayout(layout);
        DocumentContext docContext = layout.sheet.getActiveSheet();
        int width = layout.sheet.getWidth();
        int height = layout.sheet.getHeight();
        boolean splited_h = docContext.getSplitColumnCount() > 0;
        boolean splited_v = docContext.getSplitRowCount() > 0;
        Insets contentInsets = layout.sheet.getInsets();
        // Hidden headers give a height of 0, so the panes start at the top inset.
        int column_header_height = shouldShowHeaders(docContext) ? layout.sheet.getColumnHeaderHeight() : 0;
        JComponent mainColHeader = layout.getComponent("MAIN_COL_HEADER");
        JComponent subColHeader = layout.getComponent("SUB_COL_HEADER");
        JComponent mainRowHeader = layout.getComponent("MAIN_ROW_HEADER");
        JComponent subRowHeader = layout.getComponent("SUB_ROW_HEADER");
        JComponent mainVScrollBar = layout.getComponent("MAIN_V_SCROLL_BAR");
        int vscrollWidth = getPreferredWidth((Component) mainVScrollBar);
        JComponent mainHScrollBar = layout.getComponent("MAIN_H_SCROLL_BAR");
        int hscrollHeight = getPreferredHeight((Component) mainHScrollBar);
        JComponent sheetTab = layout.getComponent("SHEET_TAB");
        JComponent logicalLayer = layout.getComponent("SHEETVIEW_MAIN");
        JComponent sv_lower_right = layout.getComponent("SHEETVIEW_LOWER_RIGHT");
        JComponent sv_upper_right = layout.getComponent("SHEETVIEW_UPPER_RIGHT");
        JComponent sv_lower_left = layout.getComponent("SHEETVIEW_LOWER_LEFT");
        JComponent menuRow = layout.getComponent("SHEET_INDEX");
        mainRowHeader.validate();
        subRowHeader.validate();
        mainColHeader.validate();
        subColHeader.validate();
        // Both row headers take the wider preferred width, so frozen and scrolling rows share one
        // left edge.
        int rowheaderWidth = Math.max(getPreferredWidth((Component) mainRowHeader), getPreferredWidth((Component) subRowHeader));
        int x = contentInsets.left + (layoutEnabled ? rowheaderWidth : vscrollWidth);
        int y = contentInsets.top + column_header_height;
        int right = contentInsets.right;
        int bottom = contentInsets.bottom;
        // Example with zero insets, width 800, row header 40, scroll bar 16 and layoutEnabled: x =
        // 40 and w2 = 800 - 40 - 16 = 744.
        int w = (width - contentInsets.left) - right;
        int w2 = (w - rowheaderWidth) - vscrollWidth;
        int h = ((height - contentInsets.top) - bottom) - column_header_height;
        // The bottom strip takes the taller of the scroll bar and the tab; with height 600, header
        // 20, tab 18 and bar 16, h = 580 and h2 = 562.
        int h2 = h - Math.max(hscrollHeight, getComponentHeight(sheetTab));
        // pixel size of the frozen columns and rows
        int split_h = docContext.getColumnsWidth(docContext.getScrollLeftColumn(), docContext.getSplitColumnCount());
        int split_v = docContext.getRowsHeight(docContext.getScrollTopRow(), docContext.getSplitRowCount());
        // Runs from the frozen corner to the pane area's right and bottom edges; with x = 40,
        // split_h = 120 and w2 = 744, it starts at 160 and is 624 wide.
        if (sv_lower_right.isVisible()) {
            int sx = x + split_h;
            int sy = y + split_v;
            sv_lower_right.setBounds(sx, sy, (x + w2) - sx, (y + h2) - sy);
        }
        if (sv_upper_right.isVisible()) {
            int sx2 = x + split_h;
            sv_upper_right.setBounds(sx2, y, (x + w2) - sx2, splited_v ? split_v : h2);
        }
        if (sv_lower_left.isVisible()) {
            int sw = splited_h ? split_h : w2;
            int sy2 = y + split_v;
            sv_lower_left.setBounds(x, sy2, sw, (y + h2) - sy2);
        }
        // The main pane is the top-left area, or the whole pane area when nothing is frozen.
        logicalLayer.setBounds(x, y, splited_h ? split_h : w2, splited_v ? split_v : h2);
        if (mainColHeader.isVisible()) {
            int mw = splited_h ? split_h : w2;
            mainColHeader.setBounds(x, contentInsets.top, mw, column_header_height);
        }
        if (subColHeader.isVisible()) {
            // Reads the upper-right pane's x, so that pane must be placed first; if it is hidden,
            // its previous x is used.
            int sx3 = sv_upper_right.getX();
            subColHeader.setBounds(sx3, contentInsets.top, (x + w2) - sx3, column_header_height);
        }
        if (mainRowHeader.isVisible()) {
            mainRowHeader.setBounds(contentInsets.left, y, rowheaderWidth, splited_v ? split_v : h2);
        }
        if (subRowHeader.isVisible()) {
            int sx4 = contentInsets.left;
            int sy3 = y + split_v;
            subRowHeader.setBounds(sx4, sy3, rowheaderWidth, (y + h2) - sy3);
        }
        // Pinned to the right inset whatever layoutEnabled is, leaving the horizontal scroll bar's
        // preferred height free at the bottom.
        if (mainVScrollBar.isVisible()) {
            int sw2 = vscrollWidth;
            int sx5 = (width - contentInsets.right) - sw2;
            int sy4 = (height - contentInsets.top) - bottom;
            int sh = sy4 - hscrollHeight;
            mainVScrollBar.setBounds(sx5, contentInsets.top, sw2, sh);
        }
        // The tab strip ends and the horizontal scroll bar starts at two thirds of the sheet
        // width, for example 533 for width 800.
        int minimum_scroll_width = (layout.sheet.getWidth() * 2) / 3;
        if (sheetTab.isVisible()) {
            int sw3 = mainHScrollBar.isVisible() ? minimum_scroll_width - contentInsets.left : width;
            sheetTab.setBounds(contentInsets.left, y + h2, sw3, mainHScrollBar.getPreferredSize().height);
        }
        if (mainHScrollBar.isVisible()) {
            int sx6 = minimum_scroll_width;
            int sw4 = (x + w2) - sx6;
            int sh2 = getPreferredHeight((Component) mainHScrollBar);
            mainHScrollBar.setBounds(sx6, (height - contentInsets.bottom) - sh2, sw4, sh2);
        }
        // Copies bounds just set on the main headers, so it must come after them.
        menuRow.setBounds(mainRowHeader.getX(), mainColHeader.getY(), mainRowHeader.getWidth(), mainColHeader.getHeight());
    }

    @Override
    protected void applyVisibility(SheetLayout layout) {
        super.applyVisibility(layout);
        JComponent sub_h_scrollbar = layout.getComponent("SUB_H_SCROLL_BAR");
        sub_h_scrollbar.setVisible(false);
        JComponent sub_v_scrollbar = layout.getComponent("SUB_V_SCROLL_BAR");
        sub_v_scrollbar.setVisible(false);
        DocumentContext docContext = layout.sheet.getActiveSheet();
        JComponent sub_col_headers = layout.getComponent("SUB_COL_HEADER");
        sub_col_headers.setVisible(docContext.getSplitColumnCount() > 0 && shouldShowHeaders(docContext));
        JComponent sub_row_headers = layout.getComponent("SUB_ROW_HEADER");
        sub_row_headers.setVisible(docContext.getSplitRowCount() > 0 && shouldShowHeaders(docContext));
        JComponent sheetView_upperRight = layout.getComponent("SHEETVIEW_UPPER_RIGHT");
        JComponent sheetView_lowerLeft = layout.getComponent("SHEETVIEW_LOWER_LEFT");
        JComponent sheetView_lowerRight = layout.getComponent("SHEETVIEW_LOWER_RIGHT");
        // Two frozen columns and no frozen rows show only the upper-right pane beside the main
        // one; the lower-right pane needs both.
        sheetView_upperRight.setVisible(docContext.getSplitColumnCount() > 0);
        sheetView_lowerLeft.setVisible(docContext.getSplitRowCount() > 0);
        sheetView_lowerRight.setVisible(docContext.getSplitColumnCount() > 0 && docContext.getSplitRowCount() > 0);
        JComponent hControl = layout.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR");
        JComponent vControl = layout.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR");
        hControl.setVisible(false);
        vControl.setVisible(false);
        layout.sheet.splitControls.setVisible(false);
    }
}
