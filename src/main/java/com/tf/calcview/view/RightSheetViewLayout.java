/*
 * Sizes and places the children of a sheet view with one unfrozen pane: a row and a column header,
 * the main sheet view, vertical and horizontal scroll bars with optional split controls, the sheet
 * tab strip and a corner box. layoutEnabled chooses the sides. When it is true, the row header is
 * at the left and the vertical scroll bar at the right. When it is false, the two swap and the tab
 * strip moves to the right. applyVisibility hides every secondary pane, header and scroll bar, and
 * applyLayout positions the header, scroll bars and tab only when they are visible.
 */
package com.tf.calcview.view;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

import com.tf.calcview.util.CalcViewUtil;
import com.tf.ccdoc.DocumentContext;

public class RightSheetViewLayout extends HeaderLayout {
    @Override
    void applyLayout(SheetLayout layout) {
        super.applyLayout(layout);
        DocumentContext docContext = layout.sheet.getActiveSheet();
        int width = layout.sheet.getWidth();
        int height = layout.sheet.getHeight();
        Insets contentInsets = layout.sheet.getInsets();
        int columnHeaderHeight = shouldShowHeaders(docContext) ? layout.sheet.getColumnHeaderHeight() : 0;
        JComponent mainColHeader = layout.getComponent("MAIN_COL_HEADER");
        JComponent mainRowHeader = layout.getComponent("MAIN_ROW_HEADER");
        JComponent mainVScrollBar = layout.getComponent("MAIN_V_SCROLL_BAR");
        int vscrollWidth = getPreferredWidth((Component) mainVScrollBar);
        JComponent mainHScrollBar = layout.getComponent("MAIN_H_SCROLL_BAR");
        int hscrollHeight = getPreferredHeight((Component) mainHScrollBar);
        JComponent sheetTab = layout.getComponent("SHEET_TAB");
        JComponent logicalLayer = layout.getComponent("SHEETVIEW_MAIN");
        JComponent menuRow = layout.getComponent("SHEET_INDEX");
        mainRowHeader.validate();
        mainColHeader.validate();
        int rowheaderWidth = getPreferredWidth((Component) mainRowHeader);
        int x = contentInsets.left;
        int y = columnHeaderHeight + contentInsets.top;
        int w = (width - contentInsets.left) - contentInsets.right;
        int h = (height - contentInsets.top) - contentInsets.bottom;
        int w2 = w - rowheaderWidth;
        // The content area lies between the row header and the scroll bar; with zero insets, width
        // 900, row header 40, scroll bar 16 and layoutEnabled, x2 = 40 and w3 = 900 - 40 - 16 =
        // 844.
        int x2 = x + (layoutEnabled ? rowheaderWidth : vscrollWidth);
        int w3 = w2 - vscrollWidth;
        int h2 = h - columnHeaderHeight;
        // The bottom strip takes the taller of the horizontal scroll bar and the tab strip.
        int h3 = h2 - Math.max(hscrollHeight, getComponentHeight(sheetTab));
        if (mainColHeader.isVisible()) {
            mainColHeader.setBounds(x2, contentInsets.top, w3, columnHeaderHeight);
        }
        if (mainRowHeader.isVisible()) {
            // Aligned against the right inset when layoutEnabled is false.
            mainRowHeader.setBounds(layoutEnabled ? contentInsets.left : (width - contentInsets.right) - rowheaderWidth, y, rowheaderWidth, h3);
        }
        if (mainVScrollBar.isVisible()) {
            JComponent splitAtVBar = layout.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR");
            // thickness of the split control
            int split_h_scroll = 6;
            int mainVScrollBarX = layoutEnabled ? (width - contentInsets.right) - vscrollWidth : contentInsets.left;
            // The split control takes the top 6 pixels of the scroll bar's column, and the scroll
            // bar starts just below it.
            if (layout.sheet.useSplitControls()) {
                splitAtVBar.setBounds(mainVScrollBarX, contentInsets.top, vscrollWidth, split_h_scroll);
            }
            boolean hScrollBarAreaVisible = sheetTab.isVisible() || mainHScrollBar.isVisible();
            int vscrollHeight = layout.sheet.useSplitControls() ? splitAtVBar.getHeight() : 0;
            // Example with height 600, zero insets, a split control of 6 and a bottom bar of 16:
            // the scroll bar is 600 - 6 - 16 = 578 high.
            int h4 = (((height - contentInsets.top) - vscrollHeight) - contentInsets.bottom) - (hScrollBarAreaVisible ? mainHScrollBar.getPreferredSize().height : 0);
            mainVScrollBar.setBounds(mainVScrollBarX, layout.sheet.useSplitControls() ? splitAtVBar.getY() + splitAtVBar.getHeight() : contentInsets.top, vscrollWidth, h4);
        }
        if (sheetTab.isVisible()) {
            int tw = (width - contentInsets.left) - contentInsets.right;
            // The tab strip takes two thirds of the content width when the horizontal bar is
            // visible, for example 600 of 900.
            int sw = mainHScrollBar.isVisible() ? (2 * tw) / 3 : tw;
            int sh = mainHScrollBar.getPreferredSize().height;
            sheetTab.setBounds(layoutEnabled ? contentInsets.left : (width - contentInsets.right) - sw, y + h3, sw, sh);
        }
        if (mainHScrollBar.isVisible()) {
            JComponent splitAtHBar = layout.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR");
            int hScrollBarHeight = getPreferredHeight((Component) mainHScrollBar);
            // Fills the width left by the vertical bar, the tab strip and a 6-pixel split control;
            // with 900, 16 and 600 that is 278 wide, starting at x 600 after the tab strip.
            int hScrollBarWidth = ((((width - contentInsets.left) - contentInsets.right) - getComponentWidth(mainVScrollBar)) - getComponentWidth(sheetTab)) - 6;
            int hScrollBarX = sheetTab.isVisible() ? sheetTab.getX() + sheetTab.getWidth() : contentInsets.left;
            int hScrollBarY = (height - contentInsets.bottom) - hScrollBarHeight;
            mainHScrollBar.setBounds(hScrollBarX, hScrollBarY, hScrollBarWidth, hScrollBarHeight);
            int split_v_scroll = 6;
            // Sits at the content area's right end when layoutEnabled is true, otherwise at its
            // left end.
            int splitX = layoutEnabled ? (x2 + w3) - split_v_scroll : x2;
            if (layout.sheet.useSplitControls()) {
                splitAtHBar.setBounds(splitX, hScrollBarY, split_v_scroll, hScrollBarHeight);
            }
        }
        // Set on every pass; getComponentBounds reports these bounds.
        logicalLayer.setBounds(x2, y, w3, h3);
        // Set last, because it copies bounds just set on the row and column headers.
        menuRow.setBounds(mainRowHeader.getX(), mainColHeader.getY(), mainRowHeader.getWidth(), mainColHeader.getHeight());
    }

    @Override
    protected void applyVisibility(SheetLayout layout) {
        super.applyVisibility(layout);
        // The free-standing split controls are hidden; only the controls on the scroll bars can
        // show, and each follows its bar's visibility.
        if (layout.sheet.useSplitControls()) {
            layout.sheet.splitControls.setVisible(false);
        }
        JComponent mainHScrollBar = layout.getComponent("MAIN_H_SCROLL_BAR");
        JComponent mainVScrollBar = layout.getComponent("MAIN_V_SCROLL_BAR");
        JComponent hControl = layout.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR");
        JComponent vControl = layout.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR");
        CalcViewUtil.setComponentVisible(hControl, mainHScrollBar.isVisible());
        CalcViewUtil.setComponentVisible(vControl, mainVScrollBar.isVisible());
        JComponent sub_v_scrollbar = layout.getComponent("SUB_V_SCROLL_BAR");
        JComponent sub_h_scrollbar = layout.getComponent("SUB_H_SCROLL_BAR");
        // Secondary scroll bars, secondary headers and the three extra quadrants never show in
        // this layout.
        CalcViewUtil.setComponentVisible(sub_v_scrollbar, false);
        CalcViewUtil.setComponentVisible(sub_h_scrollbar, false);
        JComponent subRowHeader = layout.getComponent("SUB_ROW_HEADER");
        JComponent subColHeader = layout.getComponent("SUB_COL_HEADER");
        CalcViewUtil.setComponentVisible(subRowHeader, false);
        CalcViewUtil.setComponentVisible(subColHeader, false);
        JComponent sheetView_upperRight = layout.getComponent("SHEETVIEW_UPPER_RIGHT");
        JComponent sheetView_lowerLeft = layout.getComponent("SHEETVIEW_LOWER_LEFT");
        JComponent sheetView_lowerRight = layout.getComponent("SHEETVIEW_LOWER_RIGHT");
        CalcViewUtil.setComponentVisible(sheetView_upperRight, false);
        CalcViewUtil.setComponentVisible(sheetView_lowerLeft, false);
        CalcViewUtil.setComponentVisible(sheetView_lowerRight, false);
    }

    @Override
    Rectangle getComponentBounds(SheetLayout layout) {
        JComponent sheetView = layout.getComponent("SHEETVIEW_MAIN");
        return sheetView.getBounds();
    }
}
