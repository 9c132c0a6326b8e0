package com.tf.calcview.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.xcom.ccformat.format.BorderPainter;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.ColorPalette;
import com.tf.xcom.cctext.TextRenderer;
import com.tf.xcom.ccutil.CellValue;
import com.tf.xcom.pattern.PatternPainter;

/**
 * This is the cell-painter class.
 * This paints cells, using the given format and range.
 */
public class CellPainter implements com.tf.xcom.pattern.PatternConstants, com.tf.calcview.format.FormatConstants, com.tf.xcom.ccformat.format.BorderConstants {


    /**
     * The number of how many cell-paint-items are preallocated first.
     */
    private static final int INITIAL_CAPACITY = 10;

    /**
     * The grow-step to enlarge the arrays when it is full.
     */
    private static final int GROW_STEP = 10;

    ///////////////
    // Members
    ////////////

    /**
     * The number of items.
     */
    private int count;

    /**
     * The paint-items array.
     */
    CellPaintItem[] items;

    /**
     * The parent sheet.
     */
    SheetRenderer sheet;

    ///////////////
    // Methods
    ////////////

    /**
     * Constructor
     */
    public CellPainter(SheetRenderer sheet) {

        // Items are created lazily by addItem and kept for reuse. count is how many of them belong
        // to the current pass.
        this.sheet = sheet;
        this.count = 0;

        // alloc item-lists.
        items  = new CellPaintItem[INITIAL_CAPACITY];
    }

    /**
     * Adds a paint-item.
     */
    public final void addItem(int x, int y, int width, int height, CellRange position,
            CellValue attrs, CellFormat format) {

        // increase the array size if it is full.
        int capacity = items.length;
        // The array grows by GROW_STEP slots rather than doubling: 10, 20, 30 and so on.
        if (count>=capacity) {
            CellPaintItem[] newArray = new CellPaintItem[capacity+GROW_STEP];
            System.arraycopy(items, 0, newArray, 0, capacity);
            items = newArray;
        }
        // add a new item.
        CellPaintItem item = items[count];
        // Slots past count keep the items of an earlier pass after reset. An existing item is
        // overwritten in place, and a new one is only made for a slot never used.
        if (item == null) {
            item = new CellPaintItem(this, x, y, width, height, position, attrs, format);
            items[count] = item;
        } else {
            item.update(x, y, width, height, position, attrs, format);
        }
        count++;
    }

    /**
     * Resets all paint-items.
     */
    public final void reset() {

        // Only the count is rewound; the items stay in the array for reuse and are not cleared.
        count = 0;
    }

    /**
     * Has nothing to release.
     */
    public final void release() {
        ;;;;;;;
    }

    ///////////////
    // Methods(painting)
    //
    // each paint method paints one element
    // (line, background, text) of the items.
    ///////////////

    /**
     * Paints the backgrounds of all items.
     */
    public final void paintAll(Graphics g) {

        // cache.
        int count = this.count;

        // paint all items(background)
        for (int i = 0; i<count; i++) {
            // Only items 0 to count-1 are painted; slots beyond count hold data from an earlier
            // pass.
            paintBackground(g, i);
        }
    }

    /**
     * Paints background of an item.
     */
    private void paintBackground(Graphics g, int index) {

        // cache
        ColorPalette     format  = sheet.format;
        CellPaintItem    item    = items[index];
        CellFormat format2 = item.format;
        DocumentContext view    = sheet.sheet;

        // select background style
        byte         interiorPattern = format2.getPattern();
        int          bgColor         = format.getColorValue(format2.getBackgroundColor());
        int          fgColor;
        int          x1;
        int          y1;
        int          x2;
        int          y2;

        // calculate color and bounds.
        // pattern 0 is painted as pattern 1 with colour index 57, inside the grid lines.
        if (interiorPattern == 0) {
            interiorPattern = 1;
            fgColor = format.getColorValue((byte) 57);
            // Example: x 10 and width 20 give 11 to 30 here, while other patterns give 10 to 31,
            // one pixel more on each side.
            x1 = item.x + 1;
            y1 = item.y + 1;
            x2 = item.width  - 1 + x1;
            y2 = item.height - 1 + y1;
        } else {
            fgColor = format.getColorValue(format2.getForegroundColor());
            x1 = item.x;
            y1 = item.y;
            x2 = item.width  + 1 + x1;
            y2 = item.height + 1 + y1;
        }

        int x, y, w, h;

        // Clipped to the sheet: left and top at 0, right and bottom at sheet.right+1 and
        // sheet.bottom+1. w or h is zero or negative when the cell lies outside.
        x = Math.max(x1, 0);
        w = Math.min(x2, sheet.right + 1) - x;

        y = Math.max(y1, 0);
        h = Math.min(y2, sheet.bottom + 1) - y;

        // paint the background.
        PatternPainter.fill(g, sheet.clipBounds,
                                            fgColor, bgColor, interiorPattern, x, y, w, h);

        // draw a red mark if this cell is marked.

        // working space
        BookView context  = sheet.context;
        CellRange               position;

        // cache
        position = item.position;

        // only in mode 0 and if it is not embedded
        if (sheet.getMode() == 0 && !context.isEmbedded()) {
            // The mark is looked up at the first row and column of the position only; marks on
            // other cells of a larger position are not checked. x2+1 is passed as the right edge.
            if (view.getCellMarks().getMark(position.getFirstRow(),
                                                                    position.getFirstColumn())!= null) {
                // draw a red-mark
                paintErrorMarker(g, x, y, x2+1, y2);
            }
        }
    }

    /**
     * Paints a red triangle at right-top corner of the given cell area.
     */
    private void paintErrorMarker(Graphics g, int x1, int y1, int x2, int y2) {

        // Draws a 5-pixel right triangle in which each line starts one pixel further right and all
        // lines end at x2-2. Example: x2 100 gives lines starting at 94, 95, 96, 97 and 98, each
        // ending at 98, from y1 downward.
        int markHeight = 5;
        int markWidth  = 5;

        int xl, xr, y;

        g.setColor(Color.red);

        xr = x2 - 2;
        xl = xr - markWidth + 1;
        for (y=y1; y<y1+markHeight; y++) {
            g.drawLine(xl, y, xr, y);
            xl++;
        }
    }

    /**
     * Paints text-item of all items.
     */
    public final void paintAllText(Graphics2D g) {

        // cache.
        int count = this.count;

        // paint all items.
        for (int i = 0; i<count; i++) {
            paintTextItem(g, i);
        }
    }

    /**
     * Paints the text of a cell, using the given text renderer and layout.
     */
    private void paintText(Graphics2D g, TextRenderer
                                          textRenderer, CellTextLayout textMetrics, CellRange range) {

        textRenderer.drawText(g, textMetrics.getCurrentLayout(),
                                    textMetrics.getCellRect(),
                                    textMetrics.getDisplayRect(),
                                    textMetrics.getLayoutRenderer().getStyle());
    }

    /**
     * Paints text-item of the specified item.
     */
    public final void paintTextItem(Graphics2D g, int index) {

        // cache
        CellPaintItem       item            = items[index];
        CellValue attrs           = item.attrs;

        // if it is paintable,
        if (isPaintable(item)) {

            // cache
            TextRenderer   textRenderer = sheet.textRenderer;
            CellTextLayout textMetrics  = sheet.textMetrics;
            CellFormat   format       = item.format;

            // textMetrics is shared by the whole sheet and its rectangles are overwritten for each
            // item. The cell rect is set before layout, and the display rect is copied from
            // it as it stands afterwards.
            Rectangle cr = textMetrics.getCellRect();
            cr.setBounds(item.x, item.y, item.width, item.height);

            textMetrics.layout(attrs, format, cr);

            // determines the display-rect.
            Rectangle dr = textMetrics.getDisplayRect();
            dr.setBounds(cr);

            // paint the text, using text-renderer.
            paintText(g, textRenderer, textMetrics, item.position);
        }

    }

    /**
     * Return whether or not this item can be painted.
     */
    private boolean isPaintable(CellPaintItem item) {

        // return false
        // if (1) the document context hides this value.
        // or  (2) this value is of type 17 or 33 and zero, and zeros are not displayed.
        // or  (3) the position is overlapped.
        DocumentContext view = sheet.sheet;
        CellValue attrs = item.attrs;
        // A value of -0.0 also counts as zero here, since it equals 0.0.
        return ! (     view.isHiddenValue(attrs)
                   || (   (! view.isDisplayZeros()) 
                       && (attrs.getType() == 17 || attrs.getType() == 33)
                       && attrs.getNumber() == 0.0) 
                   || item.position.isOverlapped(sheet.pixelGap, sheet.visibleCount));
    }

    /**
     * Paints border-lines of all items.
     */
    public final void paintLines(Graphics g) {

        // paint-all.
        for (int i = 0, n = count; i<n; i++) {
            // Each item paints all of its own borders, independently of its neighbours.
            paintCell(g, items[i]);
        }
    }

    /**
     * Paints the borders of a cell.
     */
    private void paintCell(Graphics g, CellPaintItem item) {

        // cache.
        ColorPalette     format  = sheet.format;
        CellFormat format2 = item.format;

        // paint the borders of the cell.
        paintHorizontalBorders(g, item);
        // Horizontal and vertical borders come first, so the diagonal is drawn over them.
        paintVerticalBorders(g, item);

        // paint the diagonal border.
        int    x1, y1, x2, y2;
        Color  fillColor;

        x1 = item.x;
        x2 = x1 + item.width;
        y1 = item.y;
        y2 = y1 + item.height;
        fillColor = format.getColor(format2.getDiagonalBorderColor());
        // The diagonal spans the item's full rectangle, from (x, y) to (x+width, y+height).
        BorderPainter.drawBorder(g, x1, y1, x2, y2, format2.getDiagonalBorderStyle(),
                                    fillColor, format2
                                    .getDiagonalDirection());
    }

    /**
     * Paints horizontal-borders of a cell.
     * (top & bottom)
     */
    private void paintHorizontalBorders(Graphics g, CellPaintItem item) {

        // cache.
        ColorPalette     format  = sheet.format;
        CellBounds[]    rows    = sheet.rows;

        // determines the range of strips to paint.
        CellRange     position = item.position;
        // Here the strips in sheet.rows run across x and are matched against the column indexes of
        // the position. Each strip has an index and a pixel size.
        int                 r_o_min  = position.getFirstColumn();
        int                 r_c      = 0;
        int                 r_c_max  = sheet.rowCount;
        int                 y_top    = item.y;
        int                 y_bottom = y_top + item.height;

        // determines the first strip and its x-coordinate.
        int y;
        // The scans below stop at the first strip whose index reaches the bound, so sheet.rows
        // must be sorted by ascending index. A position starting before the first strip begins at
        // sheet.left with strip 0; otherwise it begins at item.x.
        if( r_o_min < rows[0].index ){
            y = sheet.left;
            r_o_min = rows[0].index;
        }else{
            y = item.x;
            for( ; (r_c < r_c_max) && (r_o_min > rows[r_c].index) ; r_c++ ){;}
        }

        // determines the end of the strips.
        int r_o_max = position.getLastColumn();
        int r_c_to = r_c;
        // r_c_to ends one past the last strip within the last column, so strips r_c to r_c_to-1
        // are painted. Each strip gets its own segment in that strip's cell format, so one edge
        // can change style from strip to strip.
        for( ; (r_c_to < r_c_max) && (r_o_max >= rows[r_c_to].index) ; r_c_to++ ){;}

        // determines the painters of the first and the last row.
        int c_o_min = position.getFirstRow();
        int c_o_max = position.getLastRow();

        int                 c_c_from;
        int                 c_c_to;
        SheetViewPainter column_frm = null;
        SheetViewPainter column_to   = null;

        // findColumn gives -1 when no painter holds the first row; the search for the last row
        // then starts from painter 0.
        c_c_from = sheet.findColumn(c_o_min);
        if (c_c_from != -1) {
            column_frm = sheet.columns[c_c_from];
            c_c_to  = sheet.findColumn(c_o_max, c_c_from);
        } else {
            c_c_to = sheet.findColumn(c_o_max, 0);
        }
        if (c_c_to != -1) {
            column_to = sheet.columns[c_c_to];
        }

        // paint horizontal borders.
        int         x_from = y;
        int         x_to;

        CellFormat cb;
        int         margin  = 1;

        // initialize the first coordinates.
        x_to = y;

        // repeat:
        for (int r = r_c ; r < r_c_to; r++) {

            // calculates the x-coordinate of the right bound of this strip.
            x_to += rows[r].size;

            // variables to paint
            {
                Color fillColor;
                int   lc;

                // paint top border.
                if (c_c_from == -1) {
                    lc = position.getFirstRow();
                    // With no painter for the first row, the format is read from the document, but
                    // only when that row is at least sheet.startColumn - 1. For example,
                    // startColumn 10 accepts row 9 and later.
                    if (sheet.startColumn-margin <= lc) {
                        cb          = sheet.sheet.getCellFormat(lc, rows[r].index);
                        fillColor = format.getColor(cb.getTopBorderColor());
                        BorderPainter.drawBorder(g, x_from, y_top, x_to, y_top, 
                                                    cb.getTopBorderStyle(), fillColor, sheet.clipBounds);
                    }
                } else {
                    // cellRenderers is indexed by strip, so each painter's renderer array must
                    // line up with sheet.rows.
                    cb    = column_frm.cellRenderers[r].binding.format;
                    fillColor = format.getColor(cb.getTopBorderColor());
                    BorderPainter.drawBorder(g, x_from, y_top, x_to, y_top, 
                                                 cb.getTopBorderStyle(), fillColor, sheet.clipBounds);
                }

                // paint bottom border.
                if (c_c_to == -1) {
                    lc = position.getLastRow();
                    // Likewise, the bottom format comes from the document only when the last row
                    // is at most one past the last painter's viewport.index.
                    if (sheet.columns[sheet.columnCount-1].viewport.index+margin >= lc) {
                        cb          = sheet.sheet.getCellFormat(lc, rows[r].index);
                        fillColor = format.getColor(cb.getBottomBorderColor());
                        BorderPainter.drawBorder(g, x_from, y_bottom, x_to, y_bottom, 
                                                    cb.getBottomBorderStyle(), fillColor, sheet.clipBounds);
                    }
                } else {
                    cb    = column_to.cellRenderers[r].binding.format;
                    fillColor = format.getColor(cb.getBottomBorderColor());
                    BorderPainter.drawBorder(g, x_from, y_bottom, x_to, y_bottom, 
                                                 cb.getBottomBorderStyle(), fillColor, sheet.clipBounds);
                }
            }

            // prepare the next iteration;
            // so, set coordinates of the left side of the next strip.
            x_from = x_to;
        }
    }

    /**
     * Paints vertical-borders of a cell.
     * (left & right)
     */
    private void paintVerticalBorders(Graphics g, CellPaintItem item) {

        // cache.
        ColorPalette     format  = sheet.format;
        SheetViewPainter[]      columns = sheet.columns;

        // determines the range of painters to paint.
        CellRange     position = item.position;
        // Mirror of paintHorizontalBorders with the axes swapped. Painters in sheet.columns run
        // down y and are matched against the row indexes of the position; each one advances y by
        // its viewport.size.
        int                 c_o_min  = position.getFirstRow();
        int                 c_c      = 0;
        int                 c_c_max  = sheet.columnCount;
        int                 x_left   = item.x;
        int                 x_right  = x_left + item.width;

        // determines the first painter and its y-coordinate.
        int x;

        // The scans assume painters are sorted by ascending viewport.index. A position starting
        // before the first painter begins at sheet.top; otherwise it begins at item.y.
        if( c_o_min < columns[0].viewport.index ){
            x       = sheet.top;
            c_o_min = columns[0].viewport.index;
        }else{
            x = item.y;
            for( ; (c_c < c_c_max) && (c_o_min > columns[c_c].viewport.index) ; c_c++ ){;}
        }

        // determines the end of the painters.
        int c_o_max = position.getLastRow();
        int c_c_to  = c_c;
        for( ; (c_c_to < c_c_max) && (c_o_max >= columns[c_c_to].viewport.index) ; c_c_to++){;}

        // determines the indexes of the first and the last column.
        int r_o_min = position.getFirstColumn();
        int r_o_max = position.getLastColumn();

        int                 r_c_from;
        int                 r_c_to;
        r_c_from = sheet.findRow(r_o_min);
        // When the first column has no strip, r_c_from is -1 and the search for the last column
        // starts from strip 0.
        r_c_to   = sheet.findRow(r_o_max, Math.max(0, r_c_from));

        // paint vertical borders.
        int         y_from = x;
        int         y_to;

        CellFormat cb;
        int         margin  = 1;
        SheetViewPainter      column;

        // repeat:
        for (int c = c_c ; c < c_c_to; c++) {
            column = columns[c];

            // calculates the y-coordinate of the lower bound of this painter.
            y_to    = y_from + column.viewport.size;

            // variables to paint
            int      lr;
            Color    fillColor;

            // paint left border.
            if (r_c_from == -1) {
                lr = position.getFirstColumn();
                // Without a strip for the column, the left format is read from the document only
                // when the column is at least sheet.startRow - 1.
                if (sheet.startRow-margin <= lr) {
                    cb          = sheet.sheet.getCellFormat(columns[c].viewport.index, lr);
                    fillColor = format.getColor(cb.getLeftBorderColor());
                    BorderPainter.drawBorder(g, x_left, y_from, x_left, y_to, 
                                                 cb.getLeftBorderStyle(), fillColor, sheet.clipBounds);
                }
            } else {
                // r_c_from and r_c_to index cellRenderers directly, so they are strip positions,
                // not document indexes.
                cb    = column.cellRenderers[r_c_from].binding.format;
                fillColor = format.getColor(cb.getLeftBorderColor());
                BorderPainter.drawBorder(g, x_left, y_from, x_left, y_to, 
                                             cb.getLeftBorderStyle(), fillColor, sheet.clipBounds);
            }

            // paint right border.
            if (r_c_to == -1) {
                lr = position.getLastColumn();
                // The right format is read from the document only when the column is at most one
                // past the index of the last strip.
                if (sheet.rows[sheet.rowCount-1].index+margin >= lr) {
                    cb          = sheet.sheet.getCellFormat(columns[c].viewport.index, lr);
                    fillColor = format.getColor(cb.getRightBorderColor());
                    BorderPainter.drawBorder(g, x_right, y_from, x_right, y_to, 
                                                 cb.getRightBorderStyle(), fillColor, sheet.clipBounds);
                }
            } else {
                cb    = column.cellRenderers[r_c_to].binding.format;
                fillColor = format.getColor(cb.getRightBorderColor());
                BorderPainter.drawBorder(g, x_right, y_from, x_right, y_to, 
                                             cb.getRightBorderStyle(), fillColor, sheet.clipBounds);
            }

            // prepare the next iteration;
            y_from = y_to;
        }
    }
}
