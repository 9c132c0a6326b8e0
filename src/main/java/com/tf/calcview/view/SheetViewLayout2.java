/*
 * Lays out a sheet view's children: the main and split row and column headers, the main view and
 * up to three split views, the scroll bars, the sheet tab, the split controls and the corner
 * index. applyVisibility shows or hides the split-related children from the active sheet's split
 * offsets, and applyLayout reads those isVisible flags as it sets bounds. Split offsets are stored
 * as shorts and turned into pixels with NumberUtil.toPixels. A zero offset means that axis is not
 * split. getComponentBounds gives the data area from the children's current sizes, and
 * computeHeaderWidth gives the x where the sheet tab ends and the main horizontal bar begins.
 */
package com.tf.calcview.view;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

import com.tf.ccdoc.DocumentContext;
import com.tf.xcom.util.NumberUtil;

/**
 * This is the implementation of the layout manager of SheetView.
 */
class SheetViewLayout2 extends HeaderLayout {
    
    /** {@inheritDoc} */
    void applyLayout(SheetLayout parent) {
      // The base layout runs first, so any bounds set below for the same children replace the ones
      // it set.
      super.applyLayout(parent);
      
      DocumentContext sheet = parent.sheet.getActiveSheet();
      
      int width = parent.sheet.getWidth();
      int height = parent.sheet.getHeight();
      
      // A positive split offset on an axis means that axis is split, and the rest of the method
      // branches on these two flags.
      boolean splitByVertical = (sheet.getSplitX() > 0);
      boolean splitByHorizontal = (sheet.getSplitY() > 0);
      
      Insets vew = (Insets) parent.sheet.getInsets();
      
      // Inner height without insets; it is used only to size the main vertical scroll bar.
      int realHeight = height - vew.top - vew.bottom;
      
      // When headers are hidden this is zero, so the views start directly at the top inset.
      int headerHeight = shouldShowHeaders(sheet) ? parent.sheet.getColumnHeaderHeight() : 0;
      
      // get components
      JComponent mainRowHeader = parent.getComponent("MAIN_ROW_HEADER");
      JComponent subRowHeader = parent.getComponent("SUB_ROW_HEADER");
      JComponent mainColHeader = parent.getComponent("MAIN_COL_HEADER");

      JComponent subColHeader = parent.getComponent("SUB_COL_HEADER");
      JComponent mainVerticalScrollBar = parent.getComponent("MAIN_V_SCROLL_BAR");
      JComponent subVerticalScrollBar = parent.getComponent("SUB_V_SCROLL_BAR");
      
      int vPreferredWidth = getPreferredWidth(mainVerticalScrollBar);
      
      JComponent mainHorizontalScrollBar = parent.getComponent("MAIN_H_SCROLL_BAR");
      JComponent subHorizontalScrollBar = parent.getComponent("SUB_H_SCROLL_BAR");
      int hPreferredHeight = getPreferredHeight(mainHorizontalScrollBar);
      
      JComponent sheetTab = parent.getComponent("SHEET_TAB");
      JComponent mainSheetView = parent.getComponent("SHEETVIEW_MAIN");
      JComponent subSheetViewLowerRight = parent.getComponent("SHEETVIEW_LOWER_RIGHT");
      JComponent subSheetViewUpperRight = parent.getComponent("SHEETVIEW_UPPER_RIGHT");
      JComponent subSheetViewLowerLeft = parent.getComponent("SHEETVIEW_LOWER_LEFT");
      JComponent sheetIndex = parent.getComponent("SHEET_INDEX");

      
      // layout calculations
      mainRowHeader.validate();
      subRowHeader.validate();
      mainColHeader.validate();
      subColHeader.validate();
      
      // The wider of the two row headers is used for both, so the main and split row headers line
      // up.
      int rowHeaderWidth = Math.max(getPreferredWidth(mainRowHeader),
                                        getPreferredWidth(subRowHeader));   
      

      // With HeaderLayout.layoutEnabled the views start after the row header; otherwise they are
      // offset by the vertical bar width instead.
      int viewStartX = vew.left + (HeaderLayout.layoutEnabled ? rowHeaderWidth : vPreferredWidth);
      int viewStartY = vew.top + headerHeight;
      // Both the row header and the vertical bar are always subtracted. For example, width 800,
      // zero insets, row header 40 and bar 16 give a view width of 744.
      int viewWidth = width - vew.left - vew.right - rowHeaderWidth - vPreferredWidth;
      // The bottom strip is as tall as the taller of the horizontal bar and the sheet tab, since
      // the two share that row.
      int viewHeight = height - vew.top - vew.bottom - headerHeight
              - Math.max(hPreferredHeight, getComponentHeight(sheetTab));

      // compute the split position
      int splitX = NumberUtil.toPixels((short) sheet.getSplitX());
      // The converted offsets are used below as absolute positions in the book view, the same
      // space as viewStartX and viewStartY.
      int splitY = NumberUtil.toPixels((short) sheet.getSplitY());

      // The main front view's width & height are changed when the split bars are used.
      int mainViewEndX = splitByVertical ? splitX : viewStartX + viewWidth;
      // A split cuts the main view short at the split. For example, split 300 and viewStartX 40
      // give a main view width of 260.
      int mainViewEndY = splitByHorizontal ? splitY : viewStartY + viewHeight;

      //  SubSheetViewLowerRight's placement  ///////////////////////////////
      if (subSheetViewLowerRight.isVisible()) {
        // The split bar's thickness is skipped, so this view begins just past the bar and runs to
        // the far edge of the data area.
        int startX = splitX + SplitBar.SPLIT_THICKNESS;
        int endX   = viewStartX + viewWidth;

        int startY = splitY + SplitBar.SPLIT_THICKNESS;
        int endY   = viewStartY + viewHeight;

        subSheetViewLowerRight.setBounds(startX, startY, endX - startX, endY - startY);
      }

      // SubSheetViewUpperRight's placement
      if (subSheetViewUpperRight.isVisible()) {
        int startX = splitX + SplitBar.SPLIT_THICKNESS;
        int endX   = viewStartX + viewWidth;

        int startY = viewStartY;
        // Only the horizontal extent depends on splitX; vertically it stops at the horizontal
        // split if there is one.
        int endY   = splitByHorizontal ? splitY : viewStartY + viewHeight;

        subSheetViewUpperRight.setBounds(startX, startY, endX - startX, endY - startY);
      }

      // SubSheetViewLowerLeft's placement
      if (subSheetViewLowerLeft.isVisible()) {
        // The lower left view shares the main view's columns, so it ends at the vertical split
        // when one exists.
        int endX = splitByVertical ? splitX : viewStartX + viewWidth;

        int startY = splitY + SplitBar.SPLIT_THICKNESS;
        int endY   = viewStartY + viewHeight;

        subSheetViewLowerLeft.setBounds(viewStartX, startY, endX - viewStartX, endY - startY);
      }

      // MainSheetView's placement
      mainSheetView.setBounds(viewStartX, viewStartY, mainViewEndX - viewStartX, mainViewEndY - viewStartY);

      // MainColumnHeader placement
      if (mainColHeader.isVisible()) {
        int endX = splitByVertical ? splitX : viewStartX + viewWidth;        
        mainColHeader.setBounds(viewStartX, vew.top, endX - viewStartX, headerHeight);
      }

      // SubColumnHeader placement
      if (subColHeader.isVisible()) {
        // This x comes from the upper right view set above, so that placement must stay before
        // this one. Both are visible only when splitX is positive.
        int startX = subSheetViewUpperRight.getX(); // equal to (splitPositionX + thickness).
        subColHeader.setBounds(startX, vew.top,
                                   viewStartX + viewWidth - startX, headerHeight);
      }

      // MainRowHeader placement
      if (mainRowHeader.isVisible()) {
        int startY = viewStartY;
        int endY   = splitByHorizontal ? splitY : viewStartY + viewHeight;
        mainRowHeader.setBounds(vew.left, startY, rowHeaderWidth, endY - startY);
      }

      // SubRowHeader placement
      if (subRowHeader.isVisible()) {
        // A zero raw offset is the same test as splitByHorizontal failing; the split rows begin
        // past the bar.
        int startY = (sheet.getSplitY() == 0) 
                        ? viewStartY
                        : splitY + SplitBar.SPLIT_THICKNESS;
        subRowHeader.setBounds(vew.left, startY, rowHeaderWidth,
                                   viewStartY + viewHeight - startY);
      }

      JComponent splitControlOnVerticalScrollBar =
                parent.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR");
      // The split control on the vertical bar is shown on every layout, whether or not the view is
      // split.
      splitControlOnVerticalScrollBar.setVisible(true);
      
      // MainVerticalScrollBar placement
      int vX = width - vew.right - vPreferredWidth;
      int vWidth = vPreferredWidth;
      
      int vY = 0;
      // When split, the control spans the view at splitY and the bar starts at the top inset.
      // Otherwise the control sits at the top of the bar's column and the bar begins one thickness
      // lower.
      if (splitByHorizontal) {
        vY = vew.top;
        splitControlOnVerticalScrollBar.setBounds(
               vew.left,
               splitY,
               width - vew.right,
               SplitBar.SPLIT_THICKNESS);          
      } else {  
        vY = vew.top + SplitBar.SPLIT_THICKNESS;
        splitControlOnVerticalScrollBar.setBounds(
               vX,
               vew.top,
               vWidth, 
               SplitBar.SPLIT_THICKNESS);
      }
      // Unsplit, the bar's height leaves room for the control and the horizontal bar. Split, the
      // absolute splitY is used as the height, so the bar ends at the split.
      int vHeight =  realHeight - SplitBar.SPLIT_THICKNESS - hPreferredHeight;
      if (splitByHorizontal) {
        vHeight = splitY;
      }
      
      if (mainVerticalScrollBar.isVisible()) {
        mainVerticalScrollBar.setBounds(vX, vY, vWidth, vHeight);
      }

      
      if (subVerticalScrollBar.isVisible()) {
        // The split vertical bar fills from just below the split bar down to the top of the
        // horizontal bar.
        subVerticalScrollBar.setBounds(vX,
            splitY + SplitBar.SPLIT_THICKNESS,
            vPreferredWidth, 
            height - vew.bottom - splitY - SplitBar.SPLIT_THICKNESS - hPreferredHeight);
      }

      int tabWidth = computeHeaderWidth(parent.sheet, sheet);
      
      // SheetTab placement
      if (sheetTab.isVisible()) {
        int tabX = vew.left;
        int tabY = viewStartY + viewHeight;
        
        boolean showHorizontalScrollbar = mainHorizontalScrollBar.isVisible();
        
        // With a horizontal bar the tab ends exactly at tabWidth; without one it takes the full
        // view width. Its height is the bar's preferred height either way.
        sheetTab.setBounds(tabX, tabY, showHorizontalScrollbar ? tabWidth - tabX : width,
            mainHorizontalScrollBar.getPreferredSize().height);
      }
      
      JComponent splitControlOnHorizontalScrollBar =
              parent.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR");
      splitControlOnHorizontalScrollBar.setVisible(true);
      
      // MainHorizontalScrollBar placement            
      int hX = tabWidth;
      // Unsplit, one thickness is kept free for the split control at controlX. For example,
      // mainViewEndX 784 and tabWidth 533 give width 245 and the control at 778.
      int hWidth = mainViewEndX 
        - tabWidth
        - (splitByVertical ? 0 : SplitBar.SPLIT_THICKNESS);
      int hHeight = hPreferredHeight;
    
      int hY = height - vew.bottom - hPreferredHeight;
      
      int controlX = hX + hWidth;
      
      if (mainHorizontalScrollBar.isVisible()) {
        mainHorizontalScrollBar.setBounds(hX, hY, hWidth, hHeight);
      }
      
      // When split, controlX equals splitX, and the control runs the full height as the vertical
      // divider.
      if (splitByVertical) {
        splitControlOnHorizontalScrollBar.setBounds(
            controlX,
            vew.top,
            SplitBar.SPLIT_THICKNESS,
            height -  vew.bottom);
      
      } else {
        // This reads the bar's current y, which matches hY only when the bar was placed above.
        splitControlOnHorizontalScrollBar.setBounds(
            controlX,
            mainHorizontalScrollBar.getY(),
            SplitBar.SPLIT_THICKNESS,
            hHeight);
      }
      
      // SubHorizontalScrollBar placement            
      if (mainHorizontalScrollBar.isVisible()) {
        if (subHorizontalScrollBar.isVisible()) {
          int subHX = splitX + SplitBar.SPLIT_THICKNESS;
          int subHWidth = (viewStartX + viewWidth) - subHX;
          subHorizontalScrollBar.setBounds(subHX, hY, subHWidth, hHeight);
        }
      } else {
        // The split horizontal bar is hidden whenever the main one is.
        subHorizontalScrollBar.setVisible(false);
      }
      
      if (splitByVertical && splitByHorizontal) {
        // SplitControl placement
        JComponent splitControls = parent.getSplitControls();
        
        splitControls.setVisible(true);
        // Index 0 puts the control on top of the z-order at the point where the splits cross.
        // Adding a component that is already a child just moves it.
        parent.sheet.add(splitControls, 0);
        splitControls.setLocation(splitX, splitY);
      }
      
      // The corner index fills the gap where the main row header's column meets the main column
      // header's row.
      sheetIndex.setBounds(mainRowHeader.getX(), mainColHeader.getY(), mainRowHeader.getWidth(), mainColHeader.getHeight());
      
    }
    
    /**
     * Computes the x position where the sheet tab ends and the main horizontal scroll bar starts.
     */
    static int computeHeaderWidth(BookView sheetView, DocumentContext sheet) {
      // The tab width is two thirds of the vertical split's pixel position, or two thirds of the
      // view width when there is no split. For example, width 900 gives 600.
      final boolean SHOW_HORIZONTAL_SPLIT = sheet.getSplitX() > 0;
      final int preferredWidth;
      
      if (SHOW_HORIZONTAL_SPLIT) {
        preferredWidth = (NumberUtil.toPixels((short) sheet.getSplitX()) * 2) / 3;
      } else {
        preferredWidth = (sheetView.getWidth() * 2) / 3;
      }
      
      return preferredWidth;
    }
    
    /**
     * Set the visibility of child components.
     * 
     * @param parent
     */
    protected void applyVisibility(SheetLayout parent) {
      super.applyVisibility(parent);
      
      DocumentContext sheet = parent.sheet.getActiveSheet();

      JComponent subColumnHeader = parent.getComponent("SUB_COL_HEADER");
      // Split headers need both a split on their axis and visible headers.
      subColumnHeader.setVisible(sheet.getSplitX() > 0 && shouldShowHeaders(sheet));
      
      JComponent subRowHeader = parent.getComponent("SUB_ROW_HEADER");
      subRowHeader.setVisible(sheet.getSplitY() > 0 && shouldShowHeaders(sheet));

      // set the visibility of the sub scrollbars - horizontal
      JComponent subHorizontalScrollBar = parent.getComponent("SUB_H_SCROLL_BAR");
      // This can only hide the split bar, never show it: it stays visible only if it already was
      // and the axis is split.
      subHorizontalScrollBar.setVisible(subHorizontalScrollBar.isVisible() && sheet.getSplitX() > 0);
      
      // set the visibility of the sub scrollbars - vertical
      JComponent subVerticalScrollBar = parent.getComponent("SUB_V_SCROLL_BAR");
      subVerticalScrollBar.setVisible(subVerticalScrollBar.isVisible() && sheet.getSplitY() > 0);
            
      // set the visibility of the upper right, lower left, lower right sub sheet views
      JComponent ur = parent.getComponent("SHEETVIEW_UPPER_RIGHT");
      JComponent ll = parent.getComponent("SHEETVIEW_LOWER_LEFT");
      JComponent lr = parent.getComponent("SHEETVIEW_LOWER_RIGHT");
      
      // A vertical split shows the upper right view, a horizontal split shows the lower left, and
      // the lower right needs both.
      ur.setVisible(sheet.getSplitX() > 0);
      ll.setVisible(sheet.getSplitY() > 0);
      lr.setVisible(sheet.getSplitX() > 0 && sheet.getSplitY() > 0);
      
      // The split controls are reached through the sheet field rather than getSplitControls, and
      // show only when both axes are split.
      parent.sheet.splitControls.setVisible(sheet.getSplitX() > 0 && sheet.getSplitY() > 0);
    }

    /**
     * {@inheritDoc}
     */
    Rectangle getComponentBounds(SheetLayout parent) {
        final BookView sheetView = parent.sheet;
        final int width = sheetView.getWidth();
        final int height = sheetView.getHeight();           
        
        Insets vew = (Insets) sheetView.getInsets();
        
        JComponent rowHeader = parent.getComponent("MAIN_ROW_HEADER");
        
        JComponent colHeader = parent.getComponent("MAIN_COL_HEADER");
        JComponent vBar = parent.getComponent("MAIN_V_SCROLL_BAR");
        // Unlike applyLayout, this uses the bars' current sizes rather than their preferred sizes,
        // and counts a hidden bar as zero.
        int vWidth = vBar.isVisible() ? vBar.getWidth() : 0;
        JComponent hBar = parent.getComponent("MAIN_H_SCROLL_BAR");
        int hHeight = hBar.isVisible() ? hBar.getHeight() : 0;
        JComponent sheetTab = parent.getComponent("SHEET_TAB");
                        
        // The data area is computed the same way as in applyLayout, but from the headers' current
        // heights and widths.
        int x = vew.left + (HeaderLayout.layoutEnabled ? rowHeader.getWidth() : vWidth);
        int y = vew.top + colHeader.getHeight();
        int w = width -  vew.left - vew.right - rowHeader.getWidth() - vWidth;
        int h = height -  vew.top - vew.bottom - colHeader.getHeight()
                        - Math.max(hHeight, getComponentHeight(sheetTab));
        
        return new Rectangle(x, y, w, h);
    } 
    
}
