package com.tf.calcview.view;

import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.ActiveWindowTracker;
import com.tf.ccdoc.DocumentContext;
import com.tf.common.control.ControlMenuItem;
import com.tf.xcom.util.NumberUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * <p>SheetView의 빈공간에 마우스로 테두리를 드래그해 SplitBar를 생성할 수 있다.</p>
 *
 */
class SplitBar extends JComponent implements MouseListener, MouseMotionListener {
    //  DEFINITION  ///////////////////////////////////////////////////////////
    
    /** the color of split SplitBar. */
    public static Color controlColor = UIManager.getColor("control");
    
    /** the color of split SplitBar. */
    public static Color highlightColor = UIManager.getColor("controlLtHighlight");
    
    /** the color of split SplitBar. */
    public static Color shadowColor = UIManager.getColor("controlShadow");
    
    /** the color of split SplitBar. */
    public static Color darkShadowColor = UIManager.getColor("controlDkShadow");
    
    /** the thickness of split SplitBar. */
    public static final int SPLIT_THICKNESS = 6;
    
    //  ATTRIBUTE  ////////////////////////////////////////////////////////////
    
    /** the SheetView object that this SplitBar belongs to it */
    private BookView sheetView;
    
    /** the vertical direction flag */
    private boolean vertical = true;
    
    /** the current position of SplitBar */
    private transient int position = 0;
    
    /** the row index at which the split is placed */
    private transient int rowIndex = 0;
    
    /** the column index at which the split is placed */
    private transient int columnIndex = 0;
    
    /** the min position of this SplitBar */
    private transient int minPosition = 0;
    
    /** the max position of this SplitBar */
    private transient int maxPosition = 0;
    
    //  CONSTRUCTOR  //////////////////////////////////////////////////////////
    
    /**
     * Constructs SplitBar object.
     * 
     * @param sheetView the SheetView object that this SplitBar belongs to
     * @param vertical the vertical direction flag
     */
    SplitBar(BookView sheetView, boolean vertical) {
        this.sheetView = sheetView;
        this.vertical = vertical;
        
        // set look & feel
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // A vertical bar moves up and down, so its position is a y value and it draws a horizontal
        // line; otherwise the position is an x value.
        this.setCursor(Cursor.getPredefinedCursor((vertical) ? Cursor.N_RESIZE_CURSOR : Cursor.E_RESIZE_CURSOR));
        
        // set event listener
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void paintComponent(Graphics g) {
      // Only the background is filled here; Swing paints the raised bevel border separately after
      // paintComponent.
      g.setColor(controlColor);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    
    //  FUNCTIONS  ////////////////////////////////////////////////////////////
    
    /**
     * {@inheritDoc}
     */
    public void mouseDragged(MouseEvent e) {
        SheetLayout sheetLayout = (SheetLayout) sheetView.getLayout();
        Rectangle dataRect = HeaderLayout.chooseLayout(sheetView.getActiveSheet()).getComponentBounds(sheetLayout);
        // This Graphics draws on the whole sheet view, not on this small bar, so the line can
        // cross the sheet; it is a new context and is disposed at the end.
        Graphics g = sheetView.getGraphics();
        
        // In XOR mode, drawing the same rectangle twice restores the pixels, so this call erases
        // the line from the previous drag event or from mousePressed.
        g.setXORMode(Color.white);
        g.setColor(Color.black);
        drawSplitLine(g, position);
        
        Point cursorPoint = SwingUtilities.convertPoint(this, e.getPoint(), sheetView);
        position = (vertical) ? cursorPoint.y : cursorPoint.x;
        
        // Beyond the data area along the bar's axis there are no row or column boundaries to snap
        // to, so the position is only clamped to minPosition..maxPosition.
        if (vertical ? dataRect.y + dataRect.height <= cursorPoint.y || cursorPoint.y < dataRect.y
                : dataRect.x + dataRect.width <= cursorPoint.x || cursorPoint.x < dataRect.x) {
            position = (vertical) ? cursorPoint.y : cursorPoint.x;
            if (position < minPosition) {
                position = minPosition;
            }
            
            if (position > maxPosition) {
              position = maxPosition;
            }
        } else {
            //  find the suitable position  //////////////////////////////////
            snapToNearestBoundary();
        }
        
        // The new line stays until the next drag event erases it or the view repaints.
        drawSplitLine(g, position);
        g.dispose();
    }
    
    /**
     * Finds the nearest boundary between rows or columns and sets the position of split bar to given row or column
     */
    private void snapToNearestBoundary() {
        SheetLayout sheetLayout = (SheetLayout) sheetView.getLayout();
        Rectangle dataRect = HeaderLayout.chooseLayout(sheetView.getActiveSheet()).getComponentBounds(sheetLayout);
        DocumentContext sheet = sheetView.getActiveSheet();
        
        // Rows are walked top-down from the first visible row; columns are walked right to left
        // from the last visible column.
        int i = (vertical) ? sheet.getFirstVisibleRow() : sheet.getLastVisibleColumn(sheet.getFirstVisibleColumn(), dataRect.width);
        
        int pos = 0;
        // w ends as the data width minus the visible column widths, the gap after the last visible
        // column; it is negative when that column is cut off, e.g. width 500 with columns 100,
        // 100, 100 and 250 gives -50.
        int w = dataRect.width;
        for (int j = sheet.getFirstVisibleColumn(), end = sheet.getLastVisibleColumn(sheet.getFirstVisibleColumn(), dataRect.width) + 1; j < end; j++) {
            w -= sheet.getColumnModel().getColumnWidth(j, sheet.getDefaultColumnWidth());
        }
        
        if (vertical) {
            pos = minPosition;
        } else {
            pos = dataRect.x + dataRect.width;
        }
        
        // position does not change inside the loop, so once entered the loop ends only through a
        // return; when position is out of range the loop is skipped and the clamp below applies.
        for (boolean first = true; position >= minPosition && position <= maxPosition; ) {
            // temporary position value
            int tpos = pos;
            
            // advance 'pos' by the row height or the column width
            if (vertical) {
              // i is already incremented, so below, i - 1 is the row whose top is tpos and i is
              // the row whose top is pos.
              pos += sheet.getRowHeight(i++);
            } else {
                // The first step moves from the data area's right edge to the last visible
                // column's right edge; later steps move left by one column width.
                if (first) {
                  pos -= w;
                  first = false;
                } else {
                  pos -= sheet.getColumnModel().getColumnWidth(i--, sheet.getDefaultColumnWidth());
                }
            }
            
            // midpoint between the two boundaries
            double boundary = (tpos + pos) / 2;
            // boundary comes from integer division before widening, e.g. tpos 20 and pos 37 give
            // 28, not 28.5; a position exactly on it goes to the lower or right boundary.
            if (vertical) {
                if (tpos <= position && position < boundary) {
                    // upper boundary case
                    position = tpos;
                    rowIndex = i - 1;
                    return;
                } else if (boundary <= position && position < pos) {
                  // lower boundary case
                  position = pos;
                  rowIndex = i;
                  return;
                }
            } else {
                if (pos <= position && position < boundary) {
                    // upper boundary case
                    position = pos;
                    // In every step, column i + 1 is the one whose left edge is pos.
                    columnIndex = i + 1;
                    return;
                } else if (boundary <= position && position < tpos) {
                    // lower boundary case
                    position = tpos;
                    // After the first step, tpos is the left edge of column i + 2.
                    columnIndex = i + 2;
                    return;
                }
            }
        }
        
        // Reached only when position was outside the range, so the loop never ran.
        if (position < minPosition) {
          position = minPosition;
        } else if (position > maxPosition) {
          position = maxPosition;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseMoved(MouseEvent e) {
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseClicked(MouseEvent e) {
        SheetLayout sheetLayout = (SheetLayout) sheetView.getLayout();
        Rectangle dataRect = HeaderLayout.chooseLayout(sheetView.getActiveSheet()).getComponentBounds(sheetLayout);
        
        int count = e.getClickCount();
        // Only a double (or later) click toggles the split; a single click does nothing.
        if (count >= 2) {
            DocumentContext sheet = sheetView.getActiveSheet();
            short position = 0;
            
            if (vertical) {
                // A split value of 0 means no split, so a double click removes an existing split
                // and otherwise creates one.
                if (sheet.getSplitY() != 0) {
                    // remove split
                    sheet.setSplitY((short) 0);
                    sheet.setSplitRow(0);
                } else {
                    // 1. get selected row index
                    int selRow = sheet.getSelection().getActiveRow();

                    // 2. compute dimension of split bar
                    int startRow = sheet.getFirstVisibleRow();
                    int endRow = sheet.getLastVisibleRow(startRow, dataRect.height);
                    
                    int sumh = 0;
                    boolean needToSplit = false;
                    int r = startRow;
                    for (r = startRow; r <= endRow; r++) {
                        sumh += sheet.getRowHeight(r);
                    }
                    
                    // If the visible rows do not fill the height, r becomes the first row below
                    // them; otherwise r is the last, partly shown row.
                    if (sumh < dataRect.height) {
                      needToSplit = false;
                      r = endRow + 1;
                    } else {
                      needToSplit = true;
                      r = endRow;
                    }
                    
                    // 3. determine splitY 
                    boolean useSelRow = false;
                    // if the selected row lies inside the visible rows, use it as splitY
                    if (selRow > startRow && selRow < r) {
                      useSelRow = true;
                    }

                    // if all rows are fit in the view, split at first empty row.
                    if (!needToSplit && selRow == r) {
                      // The selected row is then the first empty row; it is used only if the free
                      // space below the rows exceeds the bar's thickness.
                      int restHeight = dataRect.height - sumh;
                      if (restHeight > SPLIT_THICKNESS) {
                        // the space left below the last row is wider than the split bar, so split at this row.
                        useSelRow = true; 
                      }
                    } 
                    
                    rowIndex = 0;
                    int current = dataRect.y;
                    if (useSelRow) {
                        // The sum includes the selected row, so the split lands on its bottom
                        // edge; current starts at the data area's top, dataRect.y, as splitY is a
                        // position in the book view.
                        for (int t = startRow; t <= selRow; t++) {
                          current += sheet.getRowHeight(t);
                        }
                        rowIndex = selRow;
                    } else {
                        // Otherwise split at the first row whose bottom reaches half the data
                        // height, e.g. height 200 with 20-pixel rows stops at startRow + 4 with
                        // current dataRect.y + 100.
                        int startPosition = dataRect.y + dataRect.height / 2;
                        for (int i = startRow; true; i++) {
                            current += sheet.getRowHeight(i);
                            if (current >= startPosition) {
                                rowIndex = i;
                                break;
                            }
                        }
                    }

                    // Split positions are stored in the sheet's units through fromPixels and read
                    // back with toPixels.
                    position = (short) NumberUtil.fromPixels(current);
                    sheet.setSplitY(position);
                    sheet.setSplitRow(rowIndex);
                }
            } else {
                if (sheet.getSplitX() != 0) {
                    // remove split
                    sheet.setSplitX((short) 0);
                    sheet.setSplitColumn(0);
                } else {
                    // 1. get selected col index
                    int selCol = sheet.getSelection().getActiveColumn();

                    // 2. compute dimension of split bar
                    int startCol = sheet.getFirstVisibleColumn();
                    int endCol = sheet.getLastVisibleColumn(startCol, dataRect.width);
                    
                    int sumw = 0;
                    boolean needToSplit = false;
                    int c = startCol;
                    for (c = startCol; c <= endCol; c++) {
                        sumw += sheet.getColumnModel().getColumnWidth(c, sheet.getDefaultColumnWidth());
                    }
                    
                    if (sumw < dataRect.width) {
                        needToSplit = false;
                        c = endCol + 1;
                    } else {
                        needToSplit = true;
                        c = endCol;
                    }
                    
                    // 3. determine selectColOffset 
                    boolean useSelCol = false;
                    // if the selected col lies inside the visible cols, use it as splitX
                    if (selCol > startCol && selCol < c) {
                        useSelCol = true;
                    }
                    
                    // if all cols are fit in the view, split at first empty col.
                    if (!needToSplit && selCol == c) {
                        int restWidth = dataRect.width - sumw;
                        if (restWidth > SPLIT_THICKNESS) {
                          // the space left after the last col is wider than the split bar, so split at this col.
                          useSelCol = true; 
                        }
                    } 
                    
                    columnIndex = 0;
                    int current = 0;
                    if (useSelCol) {
                        // Unlike the row case, current starts at dataRect.x and sums only the
                        // columns before selCol, so the split lands on selCol's left edge.
                        current = dataRect.x;
                        int endCol2 = selCol;
                        int j;
                        for (j = startCol; j < endCol2; j++) {
                          current += sheet.getColumnModel().getColumnWidth(j, sheet.getDefaultColumnWidth());
                        }
                        columnIndex = j;
                    } else {
                        current = dataRect.x;
                        // Otherwise stop at the first column whose right edge, counted from
                        // dataRect.x, reaches half the data width; that edge is the left edge of
                        // column i + 1.
                        int startPosition = dataRect.x + dataRect.width / 2;
                        for (int i = startCol; true; i++) {
                          current += sheet.getColumnModel().getColumnWidth(i, sheet.getDefaultColumnWidth());
                            if (current >= startPosition) {
                              columnIndex = i + 1;
                              break;
                            }
                        }
                    }
                    position = (short) NumberUtil.fromPixels(current);
                    sheet.setSplitX(position);
                    sheet.setSplitColumn(columnIndex);
                }
            }

            // update menu text 
            updateMenuText(sheet);
        }
    }

    /**
     * Looks up the split menu item by name in the active window and does nothing if none is found;
     * its text follows sheet.isSplit() after the change.
     */
    private void updateMenuText(DocumentContext sheet) {
        ControlMenuItem menuItem = null;
        menuItem = (ControlMenuItem) CalcViewUtil.findComponentByName((Container) ActiveWindowTracker.currentActiveWindow(), "SplitMenuItem");
      
        if (menuItem == null) return;
        
        String menuTxt = null;
        if (sheet.isSplit()) {
            menuTxt = CalcViewMessages.getString("ID_TOGGLE_ITEM_REMOVESPLIT");
        } else {
            menuTxt = CalcViewMessages.getString("ID_MENU_STRING_SPLIT");
        }
        
        menuItem.setText(menuTxt);
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseEntered(MouseEvent e) {
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseExited(MouseEvent e) {
    }
    
    /**
     * Start of a not-yet-split horizontal-direction bar: with layoutEnabled, the data area's right
     * end less the bar thickness; otherwise its left edge.
     */
    private int computeInitialPosition(Rectangle rect) {
        Insets vew = sheetView.getInsets(); 
        
        int position = 0;
        if (HeaderLayout.layoutEnabled) {
            position = vew.left + rect.x + rect.width - SPLIT_THICKNESS;
        } else {
            position = rect.x;
        }
        
        return position;
    }
    
    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent e) {
        SheetLayout sheetLayout = (SheetLayout) sheetView.getLayout();
        DocumentContext sheet = sheetView.getActiveSheet();
        Rectangle dataRect = HeaderLayout.chooseLayout(sheetView.getActiveSheet()).getComponentBounds(sheetLayout);
      
        if (vertical) {
            int value = sheet.getSplitY();
            // With no stored split, the line starts at the top of the data area.
            position = (value == 0) ? dataRect.y : NumberUtil.toPixels((short) value);
        } else {
            int value = sheet.getSplitX();
            position = (value == 0) ? computeInitialPosition(dataRect) : NumberUtil.toPixels((short) value);
        }
        
        // The upper bound keeps the whole bar inside the data area, e.g. y 20 and height 400 allow
        // 20 to 414.
        minPosition = (vertical) ? dataRect.y : dataRect.x;
        maxPosition = (vertical) ? dataRect.y + dataRect.height - SPLIT_THICKNESS : 
            dataRect.x + dataRect.width - SPLIT_THICKNESS;
        Graphics g = sheetView.getGraphics();
        
        // This first XOR line is erased by the first mouseDragged call.
        g.setXORMode(Color.white);
        g.setColor(Color.black);
        drawSplitLine(g, position);
        
        g.dispose();
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent e) {
        DocumentContext sheet = sheetView.getActiveSheet();
      
        // Bounds are strict: a bar released at either clamped end, e.g. dragged out of the data
        // area, clears the split in this direction.
        if (position > minPosition && position < maxPosition) {
            if (vertical) {
              short value = (short) NumberUtil.fromPixels(position);
              sheet.setSplitY(value);
              sheet.setSplitRow(rowIndex);
            } else {
              short value = (short) NumberUtil.fromPixels(position);
              sheet.setSplitX(value);
              sheet.setSplitColumn(columnIndex);
            }
            
            // Setting a split turns off frozen rows and columns in both directions.
            sheet.setRowsFrozen(false);
            sheet.setColumnsFrozen(false);
            
            // A full repaint also clears the last XOR line left by dragging.
            sheetView.revalidate();
            sheetView.repaint();
        } else {
            if (vertical) {
                sheet.setSplitY((short) 0);
                sheet.setSplitRow(0);
            } else {
                sheet.setSplitX((short) 0);
                sheet.setSplitColumn(0);
            }
            
            // remove divide bar. (recompute divide bar dimension)
            sheetView.revalidate();
            sheetView.repaint();
        }

        updateMenuText(sheet);
    }
    
    /**
     * Draws line.
     * 
     * @param g Graphic context
     * @param position a position at which line will be draw
     */
    private void drawSplitLine(Graphics g, int position) {
        SheetLayout sheetLayout = (SheetLayout) sheetView.getLayout();
        
        Insets vew = (Insets) sheetView.getInsets();
        if (vertical) {
            JComponent vertical = sheetLayout.getComponent("MAIN_V_SCROLL_BAR");
            int scrollBarWidth = vertical.getWidth();
            // The line is shifted by the scroll bar width only when layoutEnabled is false,
            // matching the data area x offset in applyLayout; its width always excludes the scroll
            // bar.
            g.fillRect(HeaderLayout.layoutEnabled ? vew.left : (vew.left + scrollBarWidth), 
              position, 
              sheetView.getWidth() - vew.left - vew.right - scrollBarWidth, 
              SPLIT_THICKNESS);
        } else {
            // A vertical line spans the sheet view's full height inside its insets.
            g.fillRect(position, 
                    vew.top, 
                    SPLIT_THICKNESS, 
                    sheetLayout.sheet.getHeight() - vew.top - vew.bottom);
        }
    }
    
}
