/*
 * Decides how a sheet view's headers, scroll bars and sheet tab are placed and shown. chooseLayout
 * picks one of four shared layout instances from the view mode and the split and freeze state.
 * applyLayout then shows or hides each named component from the active sheet's and the workbook's
 * settings. Subclasses supply getComponentBounds, and the static helpers give them sizes and
 * positions that count a missing or hidden component as 0.
 */
package com.tf.calcview.view;

import com.tf.calcview.util.CalcViewUtil;
import com.tf.ccdoc.DocumentContext;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The layout of a SheetView.
 *
 */

abstract class HeaderLayout {

    /**
     * chooseLayout returns these same instances to every caller, so any state kept in one of them
     * is seen by every view that uses it.
     */
    private static final HeaderLayout sheetLayout = new RightSheetViewLayout();
    private static final HeaderLayout bookLayout = new SheetViewLayout2();
    private static final HeaderLayout protectedLayout = new LeftSheetViewLayout();
    private static final HeaderLayout hiddenLayout = new SheetViewLayout();
    
    static boolean layoutEnabled = true;

    /**
     * Header visibility follows the active sheet, while scroll bar and sheet tab visibility follow
     * the workbook's book info, so a change to either source needs this to run again. Each
     * component is looked up by its string key.
     */
    protected void applyVisibility(SheetLayout layout) {
        //set the visibility of the headers
        boolean visibility = layout.sheet.getActiveSheet().isHeaderVisible();
        CalcViewUtil.setComponentVisible(layout.getComponent("MAIN_COL_HEADER"), visibility);
        CalcViewUtil.setComponentVisible(layout.getComponent("SUB_COL_HEADER"), visibility);
        CalcViewUtil.setComponentVisible(layout.getComponent("MAIN_ROW_HEADER"), visibility);
        CalcViewUtil.setComponentVisible(layout.getComponent("SUB_ROW_HEADER"), visibility);
        CalcViewUtil.setComponentVisible(layout.getComponent("SHEET_INDEX"), visibility);

        // Set the visibility of horizontal scroll bars.
        visibility = layout.sheet.getBookWindow().getBook().getBookInfo().isHorizontalScrollBarVisible();
        CalcViewUtil.setComponentVisible(layout.getComponent("MAIN_H_SCROLL_BAR"), visibility);
        CalcViewUtil.setComponentVisible(layout.getComponent("SUB_H_SCROLL_BAR"), visibility);

        // Set the visibility of vertical scroll bars.
        visibility = layout.sheet.getBookWindow().getBook().getBookInfo().isVerticalScrollBarVisible();
        CalcViewUtil.setComponentVisible(layout.getComponent("MAIN_V_SCROLL_BAR"), visibility);
        CalcViewUtil.setComponentVisible(layout.getComponent("SUB_V_SCROLL_BAR"), visibility);

        // Set SheetTab's visibility
        visibility = layout.sheet.getBookWindow().getBook().getBookInfo().isSheetTabVisible();
        CalcViewUtil.setComponentVisible(layout.getComponent("SHEET_TAB"), visibility);
    }

    void applyLayout(SheetLayout layout) {
        applyVisibility(layout);
    }
    
    /**
     * Tells you whether you should show headers(rows, columns) or not.
     */
    protected static boolean shouldShowHeaders(DocumentContext ctx) {
        // View mode 2 hides headers whatever the sheet's own flag says; it is the same mode that
        // makes chooseLayout return hiddenLayout.
        if (ctx.getViewMode() != 2 && ctx.isHeaderVisible())
            return true;

        return false;
    }

    /**
     * This helper and the five below return 0 for a null or hidden component. That lets a layout
     * add sizes and offsets without special cases, because an absent header takes no space.
     */
    protected static int getPreferredWidth(Component comp) {
        if (comp != null && comp.isVisible()) {
            return comp.getPreferredSize().width;
        }
        return 0;
    }
    
    protected static int getPreferredHeight(Component comp) {
        if (comp != null && comp.isVisible()) {
            return comp.getPreferredSize().height;
        }
        return 0;
    }

    protected static int getComponentX(JComponent comp) {
        if (comp != null && comp.isVisible()) {
            return comp.getX();
        } 

        return 0;
    }

    protected static int getComponentY(JComponent comp) {
        if (comp != null && comp.isVisible()) {
            return comp.getY();
        } 

        return 0;
    }

    protected static int getComponentWidth(JComponent comp) {
        if (comp != null && comp.isVisible()) {
            return comp.getWidth();
        } 

        return 0;
    }

    protected static int getComponentHeight(JComponent comp) {
        if (comp != null && comp.isVisible()) {
            return comp.getHeight();
        } 

        return 0;
    }

    abstract Rectangle getComponentBounds(SheetLayout layout);

    /**
     * View mode 2 is checked first, so it wins over any split. Otherwise no split at all (row and
     * column both 0) gives sheetLayout, and a frozen split gives protectedLayout. Any other split
     * gives bookLayout; for example split row 5, split column 0 and not frozen selects bookLayout.
     */
    static HeaderLayout chooseLayout(DocumentContext ctx) {
        HeaderLayout layout = null;

        if (ctx.getViewMode() == 2) {
            layout = hiddenLayout;
        }
        else {
            // if there is no split.
            if (ctx.getSplitRow() == 0 && ctx.getSplitColumn() == 0) {
                layout = sheetLayout;
            }

            // if panes are frozen.
            else if (ctx.isFreezePanes()) {
                layout = protectedLayout;
            }

            else {
                layout = bookLayout;
            }
        }

        return layout;
    }
}
