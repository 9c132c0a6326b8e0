/*
 * Lays out a sheet view with a single pane: the main grid pane, its column and row headers, the
 * scroll bars, the sheet tab strip and the corner index tag, all placed from the host sheet's size
 * and insets. applyVisibility runs the superclass pass and then hides the split controls, the sub
 * scroll bars, the headers, the index tag and the other three panes. applyLayout computes the
 * bounds, and its layoutEnabled flag picks between the row header on the left with the vertical
 * scroll bar on the right, or the mirrored arrangement. getComponentBounds reports the bounds of
 * the main pane.
 */
package com.tf.calcview.view;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

import com.tf.calcview.util.CalcViewUtil;
import com.tf.ccdoc.DocumentContext;

public class SheetViewLayout extends HeaderLayout {

    /**
     * Applies the layout to this container.
     *
     * @param container   the container to layout
     */
    @Override
    void applyLayout(SheetLayout container) {
        // The superclass layout runs first, so any bounds it gives these components are replaced
        // by the ones set below.
        super.applyLayout(container);

        DocumentContext controller = container.sheet.getActiveSheet();
        int compWidth = container.sheet.getWidth();
        int compHeight = container.sheet.getHeight();
        Insets insets = container.sheet.getInsets();

        // When headers are not shown, the height stays zero, so the main pane starts right at
        // insets.top and the column header gets zero height.
        int headerHeight;

        // calculate the header's height
        if (shouldShowHeaders(controller)) {
            int headerSize = container.sheet.getColumnHeaderHeight();
            headerHeight = headerSize;
        } else {
            headerHeight = 0;
        }

        // get all components
        JComponent colHeader = container.getComponent("MAIN_COL_HEADER");
        JComponent rowHeader = container.getComponent("MAIN_ROW_HEADER");
        JComponent vScrollBar = container.getComponent("MAIN_V_SCROLL_BAR");
        int vScrollBarWidth = getPreferredWidth(vScrollBar);
        JComponent hScrollBar = container.getComponent("MAIN_H_SCROLL_BAR");
        int hScrollBarHeight = getPreferredHeight(hScrollBar);
        JComponent tabScroll = container.getComponent("SHEET_TAB");
        JComponent mainPane = container.getComponent("SHEETVIEW_MAIN");
        JComponent indexTag = container.getComponent("SHEET_INDEX");

        // Both headers are validated before their preferred width is read, so the size reflects
        // their laid-out contents.
        rowHeader.validate();
        colHeader.validate();

        int rowHeaderWidth = getPreferredWidth(rowHeader);

        // With layoutEnabled, the row header sits at the left and the vertical scroll bar at the
        // right; without it the two swap sides. Example: left inset 0, row header 40, scroll bar
        // 16 gives mainX 40 or 16.
        int mainX = insets.left + (this.layoutEnabled ? rowHeaderWidth : vScrollBarWidth);
        int mainY = insets.top + headerHeight;
        int mainWidth = compWidth - insets.left - insets.right - rowHeaderWidth - vScrollBarWidth;
        // The bottom strip takes the taller of the horizontal scroll bar and the tab strip, so
        // both fit. Example: height 500, zero insets, header 20, scroll bar 16, tab strip 18 gives
        // 462.
        int mainHeight = compHeight - insets.top - insets.bottom - headerHeight
            - Math.max(hScrollBarHeight, getComponentHeight(tabScroll));

        if (colHeader.isVisible()) {
            colHeader.setBounds(mainX, insets.top, mainWidth, headerHeight);
        }
        if (rowHeader.isVisible()) {
            rowHeader.setBounds(this.layoutEnabled ? 
                                insets.left :
                                compWidth - insets.right - rowHeaderWidth, 
                                mainY, rowHeaderWidth, mainHeight);
        }
        if (vScrollBar.isVisible()) {
            int width = vScrollBarWidth;
            vScrollBar.setBounds(this.layoutEnabled ?
                                 compWidth - insets.right - width : 
                                 insets.left, insets.top, width, compHeight - insets.top - insets.bottom - hScrollBarHeight);
        }
        if (tabScroll.isVisible()) {
            // << binds looser than + and -, so this is (compWidth - left - right) * 2 / 3.
            // Example: width 900 with zero insets gives 600.
            int tabWidth = (compWidth - insets.left - insets.right << 1) / 3;
            // The tab strip borrows the horizontal scroll bar's preferred height and sits directly
            // under the main pane.
            int tabHeight = hScrollBar.getPreferredSize().height;
            tabScroll.setBounds(this.layoutEnabled ?
                                insets.left : 
                                compWidth - insets.right - tabWidth, 
                                mainY + mainHeight, tabWidth, tabHeight);
        }
        if (hScrollBar.isVisible()) {
            int height = getPreferredHeight(hScrollBar);
            // The horizontal scroll bar fills the width left over after the vertical scroll bar
            // and the tab strip, and starts right after the tab strip when the strip is visible.
            int width = compWidth - insets.left - insets.right - getComponentWidth(vScrollBar) - getComponentWidth(tabScroll);
            hScrollBar.setBounds(tabScroll.isVisible() ? 
                                 tabScroll.getX() + tabScroll.getWidth() :  insets.left,
                                 compHeight - insets.bottom - height, width, height);
        }
        mainPane.setBounds(mainX, mainY, mainWidth, mainHeight);
        // This reads the headers' current bounds, so it must stay after they are set. It fills the
        // corner where the row header column meets the column header row.
        indexTag.setBounds(rowHeader.getX(), colHeader.getY(), rowHeader.getWidth(), colHeader.getHeight());
    }

    /**
     * Hides the split controls, the sub scroll bars, the headers and the sub panes.
     */
    @Override
    protected void applyVisibility(SheetLayout container) {
        super.applyVisibility(container);
        // After these calls, the main pane is the only one of the four panes left visible.
        container.sheet.splitControls.setVisible(false);
        CalcViewUtil.setComponentVisible(container.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR"), false);
        CalcViewUtil.setComponentVisible(container.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR"), false);
        JComponent subVScroll = container.getComponent("SUB_V_SCROLL_BAR");
        JComponent subHScroll = container.getComponent("SUB_H_SCROLL_BAR");
        CalcViewUtil.setComponentVisible(subVScroll, false);
        CalcViewUtil.setComponentVisible(subHScroll, false);

        JComponent rowHeader = container.getComponent("MAIN_ROW_HEADER");
        JComponent colHeader = container.getComponent("MAIN_COL_HEADER");
        JComponent subRowHeader = container.getComponent("SUB_ROW_HEADER");
        JComponent subColHeader = container.getComponent("SUB_COL_HEADER");
        JComponent indexTag = container.getComponent("SHEET_INDEX");

        CalcViewUtil.setComponentVisible(rowHeader, false);
        CalcViewUtil.setComponentVisible(colHeader, false);
        CalcViewUtil.setComponentVisible(subRowHeader, false);
        CalcViewUtil.setComponentVisible(subColHeader, false);
        CalcViewUtil.setComponentVisible(indexTag, false);

        JComponent upperRightPane = container.getComponent("SHEETVIEW_UPPER_RIGHT");
        JComponent lowerLeftPane = container.getComponent("SHEETVIEW_LOWER_LEFT");
        JComponent lowerRightPane = container.getComponent("SHEETVIEW_LOWER_RIGHT");

        CalcViewUtil.setComponentVisible(upperRightPane, false);
        CalcViewUtil.setComponentVisible(lowerLeftPane, false);
        CalcViewUtil.setComponentVisible(lowerRightPane, false);
    }

    @Override
    Rectangle getComponentBounds(SheetLayout container) {
        // Callers get the main pane's bounds as last set by applyLayout.
        return container.getComponent("SHEETVIEW_MAIN").getBounds();
    }
}
