package com.tf.ccdoc;

import com.tf.chartview.ChartViewBase;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeList;
import com.tf.common.imageutil.ImageData;
import com.tf.xcom.cctext.TextRun;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.CellStyle;
import com.tf.xcom.ccformat.format.Palette;
import com.tf.xcom.ccformat.format.ParagraphInfo;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.CellData;
import com.tf.xcom.ccutil.CellRecord;
import com.tf.xcom.ccutil.IntRange;
import com.tf.xcom.format.FormatCode;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the maker's com.tf.ccdoc.DocumentContext: one sheet of a workbook (pixel sizes without a zoom are at the sheet's zoom). */
public class DocumentContext implements ShapeContainer, DocConstants {
    public static final int MAX_ROW = CellRange.MAX_ROW, MAX_COL = CellRange.MAX_COL;
    public static final int SHEET_WORKSHEET = 0, SHEET_CHART = 2;
    public static final byte VISIBLE = 0;

    /** Default row height in pixels at zoom 1 given to new sheets (BookView measures it from the default font). */
    public static short defaultRowHeight = 17;

    private final Book2 book;
    private final int index;
    private String name;
    private byte visibility;
    private final TreeMap<Integer, RowInfo> rows = new TreeMap<Integer, RowInfo>();
    private int firstRow = Integer.MAX_VALUE, lastRow = -1;
    private short rowHeight = defaultRowHeight;
    private short defaultStyle;
    private final ColumnModel columns = new ColumnModel(this);
    private final MergedCellList merged = new MergedCellList();
    private final HashMap<Long, CellValue> comments = new HashMap<Long, CellValue>();
    private final HashMap<Long, Object> marks = new HashMap<Long, Object>();

    private float zoom = 1f;
    private int topRow, leftColumn, scrollTopRow, scrollLeftColumn;
    private boolean rowsFrozen, columnsFrozen, frozenNoSplit;
    private int splitRow, splitColumn, splitX, splitY;
    private short activePane = 3, selectionMode = 1;
    private RangeSelection selection = new RangeSelection(0, 0);

    private boolean showGrid = true, showZeros = true, showHeadings = true, showFormulas, showOutline = true;
    private byte gridColor = Palette.WINDOW_TEXT;
    private int viewMode;
    private boolean printPreview;
    private final SheetState state = new SheetState();
    private final PageSetup pageSetup = new PageSetup();
    private final CellRangeList printArea = new CellRangeList();
    private final PageBreakList pageBreaks = new PageBreakList();
    private final ShapeList shapes = new ShapeList();
    private ChartViewBase chartView;
    private int editLocks;
    private final java.util.ArrayList<ImageData> images = new java.util.ArrayList<ImageData>();
    private final HashMap<Object, Object> textEditors = new HashMap<Object, Object>();

    public DocumentContext(Book2 book, int index) {
        this.book = book;
        this.index = index;
        this.name = "Sheet" + (index + 1);
    }

    private static long key(int row, int col) { return ((long) row << 16) | col; }

    // identity
    public Book2 getBook() { return book; }
    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public void setVisibility(byte v) { visibility = v; }
    public boolean isHidden() { return visibility != VISIBLE; }
    public int getSheetType() { return chartView != null ? SHEET_CHART : SHEET_WORKSHEET; }
    public int getSheetFlags() { return visibility; }
    public int getSheetCount() { return book.getSheetCount(); }

    /** 0 normal, 2 page break preview. */
    public int getViewMode() { return viewMode; }
    public int getDisplayMode() { return viewMode; }
    public int getMode() { return viewMode; }
    public int getAccessMode() { return viewMode; }
    public void setPrintPreview(boolean b) { printPreview = b; }

    public SheetState getSheetState() { return state; }
    public SheetState getProtection() { return state; }
    public boolean isProtected() { return state.isProtected(); }

    // view settings
    /** Tells the windows showing the book that a view setting of this sheet changed. */
    private void fire(String name) {
        PropertyChangeEvent e = new PropertyChangeEvent(this, name, null, null);
        for (Object l : book.getListeners()) if (l instanceof PropertyChangeListener) ((PropertyChangeListener) l).propertyChange(e);
    }

    public DocumentContext getSettings() { return this; }
    public int getZoomPercent() { return Math.round(zoom * 100); }
    public float getZoom() { return zoom; }
    public double getZoomFactor() { return zoom; }
    public void setZoom(float z) { zoom = z; fire("zoom"); }

    public boolean isGridVisible() { return showGrid; }
    public void setShowGridlines(boolean b) { showGrid = b; }
    public byte getGridColorIndex() { return gridColor; }
    public void setGridlineColorIndex(byte c) { gridColor = c; }
    public boolean isDisplayZeros() { return showZeros; }
    public boolean isZeroValueDisplayed() { return showZeros; }
    public void setShowZeros(boolean b) { showZeros = b; }
    public boolean isHeadingVisible() { return showHeadings; }
    public boolean isHeaderVisible() { return showHeadings; }
    public void setShowHeadings(boolean b) { showHeadings = b; }
    public void setShowFormulas(boolean b) { showFormulas = b; }
    public void setShowOutline(boolean b) { showOutline = b; }
    public boolean isReferenceMode() { return book.getBookInfo().isR1C1ReferenceMode(); }

    /** A viewer never edits formulas. */
    public boolean isFormulaEditing() { return false; }
    public DocumentContext getFormulaBuilder() { return this; }
    public boolean isActive() { return isFormulaEditing(); }

    /** Edits in progress that keep the selection from moving. */
    public DocumentContext getEditLock() { return this; }
    public int getLockCount() { return editLocks; }

    // cells
    public RowInfo getRow(int row) { return rows.get(row); }
    public RowInfo getRowBlock(int row) { return rows.get(row); }

    private RowInfo row(int row) {
        RowInfo r = rows.get(row);
        if (r == null) {
            r = new RowInfo(row);
            rows.put(row, r);
        }
        return r;
    }

    public void setRow(int row, RowInfo info) {
        info.setRow(row);
        rows.put(row, info);
    }

    /** The stored cell, or null. */
    public CellRecord getRecord(int row, int col) {
        RowInfo r = rows.get(row);
        return r == null ? null : r.getRecord(col);
    }

    /** The cell at (row, col); an empty record with the cell's style when nothing is stored. */
    public CellRecord getCell(int row, int col) {
        CellRecord c = getRecord(row, col);
        if (c == null) {
            c = new CellRecord(CellRecord.BLANK, 0, null, getCellStyleIndex(row, col));
        }
        c.setLocked(getCellStyle(c.getStyleIndex()).isLocked());
        c.setMerged(merged.indexOf(row, col) >= 0);
        return c;
    }

    public CellRecord getCellValue(int row, int col) { return getCell(row, col); }

    private CellRecord put(int row, int col, int type, double number, String text, short style) {
        CellRecord c = getRecord(row, col);
        if (c == null) {
            c = new CellRecord();
            row(row).put(col, c);
        }
        c.setValue(type, number, text);
        c.setStyleIndex(style);
        lastRow = Math.max(lastRow, row);
        return c;
    }

    public void setNumberValue(int row, int col, double v, short style) { put(row, col, CellRecord.NUMBER, v, null, style); }
    public void setBooleanValue(int row, int col, boolean v, short style) { put(row, col, CellRecord.BOOLEAN, v ? 1 : 0, null, style); }
    public void setErrorValue(int row, int col, byte code, short style) { put(row, col, CellRecord.ERROR, code, null, style); }

    /** A text cell holding the book's shared string at stringIndex. */
    public void setStringValue(int row, int col, int stringIndex, short style) {
        put(row, col, CellRecord.TEXT, 0, book.getText(stringIndex), style).setValueIndex(stringIndex);
    }

    public void setCell(int row, int col, int stringIndex, short style) { setStringValue(row, col, stringIndex, style); }

    public void setStyle(int row, int col, short style) { setCellStyleIndex(row, col, style); }
    public short getStyle(int row, int col) { return getCellStyleIndex(row, col); }

    /** The style of the cell, else of its row, else of its column, else the sheet default. */
    public short getCellStyleIndex(int row, int col) {
        CellRecord c = getRecord(row, col);
        if (c != null) return c.getStyleIndex();
        RowInfo r = rows.get(row);
        if (r != null && r.getStyleIndex() != 0) return r.getStyleIndex();
        ColumnInfo ci = columns.getColumn(col);
        return ci != null && ci.getStyleIndex() != 0 ? ci.getStyleIndex() : defaultStyle;
    }

    public void setCellStyleIndex(int row, int col, short style) {
        CellRecord c = getRecord(row, col);
        if (c == null) {
            put(row, col, CellRecord.BLANK, 0, null, style);
        } else {
            c.setStyleIndex(style);
        }
    }

    public void setDefaultStyleIndex(short s) { defaultStyle = s; }
    public int getDefaultFormatIndex() { return defaultStyle; }
    public CellStyle getCellStyle(int xf) { return book.getStyleSheet().get(xf); }
    public CellFormat getFormat(int xf) { return getCellStyle(xf); }

    public CellFormat getCellFormat(int row, int col) {
        CellRecord c = getRecord(row, col);
        short xf = c != null ? c.getStyleIndex() : getCellStyleIndex(row, col);
        return getCellStyle(xf).forCell(merged.indexOf(row, col) >= 0);
    }

    public CellFormat getFormat(Cell cell) { return getCellStyle(((CellRecord) cell).getStyleIndex()); }
    public CellFormat getCellFormat(CellData cell) { return getCellStyle(cell.getFormatId()); }

    public int getColumnFormatIndex(int col) {
        ColumnInfo ci = columns.getColumn(col);
        return ci != null ? ci.getStyleIndex() : defaultStyle;
    }

    public CellFormat getColumnFormat(int col) { return getFormat(getColumnFormatIndex(col)); }

    public CellFormat getRowFormat(int row) {
        RowInfo r = rows.get(row);
        return getFormat(r != null ? r.getStyleIndex() : defaultStyle);
    }

    /** Whether a cell of the row has a top border. */
    public boolean getTopBorder(CellRow row) { return hasBorder(row, true); }

    /** Whether a cell of the row has a bottom border. */
    public boolean getBottomBorder(CellRow row) { return hasBorder(row, false); }

    private boolean hasBorder(CellRow row, boolean top) {
        if (row instanceof RowInfo) {
            for (Object o : ((RowInfo) row).values()) {
                CellStyle s = getCellStyle(((CellRecord) o).getStyleIndex());
                if ((top ? s.getTopBorderStyle() : s.getBottomBorderStyle()) != 0) return true;
            }
        }
        return false;
    }

    /** The border styles of the column's format. */
    public Border getBorder(int col) { return new Border(getColumnFormat(col)); }

    /** Line spacing 100% and the indent of the format. */
    public ParagraphInfo getParagraphInfo(CellFormat f) { return new ParagraphInfo(ParagraphInfo.SPACING_PERCENT, 100f, f.getIndent()); }

    /** The cell's value as shown by its number format. */
    public String getCellText(int row, int col) {
        CellRecord c = getRecord(row, col);
        return c == null ? "" : format(c, c.getStyleIndex());
    }

    public char[] getDisplayChars(Cell cell, int xf) { return cell == null ? new char[0] : format((CellRecord) cell, xf).toCharArray(); }
    public char[] getDisplayChars(CellData cell, int xf) { return cell == null ? new char[0] : format((CellRecord) cell, xf).toCharArray(); }

    private String format(CellRecord c, int xf) {
        FormatCode code = book.getNumberFormat(xf);
        switch (c.getType()) {
            case CellRecord.TEXT: return code.formatText(c.getText());
            case CellRecord.BOOLEAN: return c.getNumber() != 0 ? "TRUE" : "FALSE";
            case CellRecord.ERROR: return errorText((int) c.getNumber());
            case CellRecord.NUMBER: case CellRecord.FORMULA: return code.format(c.getNumber(), book.isDate1904());
            default: return "";
        }
    }

    /** The text of a spreadsheet error code. */
    public static String errorText(int code) {
        switch (code) {
            case 0x00: return "#NULL!";
            case 0x07: return "#DIV/0!";
            case 0x0F: return "#VALUE!";
            case 0x17: return "#REF!";
            case 0x1D: return "#NAME?";
            case 0x24: return "#NUM!";
            default: return "#N/A";
        }
    }

    /** Rich text runs of a text cell, null for plain text. */
    public TextRun[] getTextRuns(int row, int col) {
        CellRecord c = getRecord(row, col);
        return c == null ? null : book.getRichText(c.getValueIndex());
    }

    public boolean isBlankCell(int row, int col) {
        CellRecord c = getRecord(row, col);
        return c == null || c.isEmpty();
    }

    public boolean isCellOccupied(int row, int col) { return !isBlankCell(row, col); }

    /** A cell whose row or column is hidden, or whose style hides it. */
    public boolean isCellHidden(int row, int col) { return isRowHidden(row) || isColumnHidden(col); }
    public boolean isHidden(Cell cell) { return cell instanceof CellRecord && getCellStyle(((CellRecord) cell).getStyleIndex()).isHidden() && state.isProtected(); }
    public boolean isHiddenValue(com.tf.xcom.ccutil.CellValue v) { return v instanceof Cell && isHidden((Cell) v); }

    /** The columns used in the row, or (0,-1). */
    public IntRange getUsedColumns(int row) {
        RowInfo r = rows.get(row);
        return r == null ? new IntRange(0, -1) : r.getSpan();
    }

    public int getFirstRow() { return rows.isEmpty() ? Math.min(firstRow, Math.max(0, lastRow)) : Math.min(firstRow, rows.firstKey()); }
    public int getLastRow() { return rows.isEmpty() ? lastRow : Math.max(lastRow, rows.lastKey()); }

    public int getFirstColumn() {
        int c = MAX_COL + 1;
        for (RowInfo r : rows.values()) if (r.size() > 0) c = Math.min(c, r.getSpan().getStart());
        return c > MAX_COL ? 0 : c;
    }

    public int getLastColumn() {
        int c = -1;
        for (RowInfo r : rows.values()) if (r.size() > 0) c = Math.max(c, r.getSpan().getEnd());
        return c;
    }

    /** Rows firstRow..lastRow as the loader declared them. */
    public void setRowRange(int first, int last) {
        firstRow = first;
        lastRow = last;
    }

    public int getRowCount() { return getLastRow() + 1; }
    /** The sheet's extent: its last used row and column. */
    public int getMaxRow() { return getLastRow(); }
    public int getMaxCol() { return getLastColumn(); }

    public DocumentContext getComments() { return this; }
    public CellValue getComment(int row, int col) { return comments.get(key(row, col)); }
    public DocumentContext getCellMarks() { return this; }
    public Object getMark(int row, int col) { return marks.get(key(row, col)); }

    public GridIterator getGridIterator() { return new GridIterator(this); }

    // rows
    public short getDefaultRowHeight() { return rowHeight; }
    public void setDefaultRowHeight(short h) { rowHeight = h; }

    public boolean isRowHidden(int row) { return isRowHidden(rows.get(row)); }
    public boolean isRowHidden(RowInfo r) { return r != null && (r.isHidden() || r.getHeight() == 0); }

    /** Row height in pixels at zoom z, 0 when hidden: a row's own height is in twips, the default in pixels. */
    public int getRowHeight(int row, float z) {
        RowInfo r = rows.get(row);
        if (isRowHidden(r)) return 0;
        return Math.round((r != null && r.getHeight() >= 0 ? r.getHeight() / 15f : rowHeight) * z);
    }

    public int getRowHeight(int row) { return getRowHeight(row, zoom); }
    public int getRowPixelHeight(int row) { return getRowHeight(row, zoom); }
    public int getRowHeight(RowInfo r, float z) { return r == null ? Math.round(rowHeight * z) : getRowHeight(r.getRow(), z); }

    /** Height of rows from..to-1 in pixels. */
    public int getRowsHeight(int from, int to, float z) {
        int h = 0;
        if (to - from > 1000 && rows.isEmpty()) return Math.round(rowHeight * z) * (to - from);
        for (int r = Math.max(0, from); r < to && r <= MAX_ROW; r++) h += getRowHeight(r, z);
        return h;
    }

    public int getRowsHeight(int from, int to) { return getRowsHeight(from, to, zoom); }
    public int getRowsPixelHeight(int from, int to) { return getRowsHeight(from, to, zoom); }

    /** How many rows from start fit whole into height pixels. */
    public int countRowsInHeight(int start, int height) {
        int n = 0;
        for (int r = Math.max(0, start); r <= MAX_ROW; r++, n++) {
            height -= getRowHeight(r, zoom);
            if (height < 0) break;
        }
        return n;
    }

    public int getRowSpan(int start, int height) { return countRowsInHeight(start, height); }
    public int getRowDelta(int start, int y) { return countRowsInHeight(start, y); }
    public int getLastVisibleRow(int start, int height) { return Math.min(MAX_ROW, start + countRowsInHeight(start, height)); }

    /** The first shown row after row, or -1. */
    public int nextVisibleRow(int row) {
        for (int r = Math.max(0, row + 1); r <= MAX_ROW; r++) if (!isRowHidden(r)) return r;
        return -1;
    }

    /** The last shown row before row, or -1. */
    public int previousVisibleRow(int row) {
        for (int r = Math.min(row, MAX_ROW + 1) - 1; r >= 0; r--) if (!isRowHidden(r)) return r;
        return -1;
    }

    public int getFirstVisibleRow() { return nextVisibleRow(-1); }

    // columns
    public ColumnModel getColumnModel() { return columns; }
    public ColumnModel getColumnWidths() { return columns; }
    public ColumnModel getColumnTable() { return columns; }
    public ColumnModel getDimensions() { return columns; }
    public ColumnModel getColumnInfo() { return columns; }
    public int getDefaultColumnWidth() { return columns.getDefaultWidth(); }
    public boolean isColumnHidden(int col) { return columns.isHidden(col); }

    /** Width of columns from..to-1 in pixels. */
    public int getColumnsWidth(int from, int to, float z) {
        int w = 0;
        for (int c = Math.max(0, from); c < to && c <= MAX_COL; c++) w += columns.getWidth(c, z);
        return w;
    }

    public int getColumnsWidth(int from, int to) { return getColumnsWidth(from, to, zoom); }
    public int getColsWidth(int from, int to) { return getColumnsWidth(from, to, zoom); }
    public int getColumnsPixelWidth(int from, int to) { return getColumnsWidth(from, to, zoom); }
    public int getColumnOffset(int from, int to) { return getColumnsWidth(from, to, zoom); }
    public int getColumnDistance(int from, int to) { return getColumnsWidth(from, to, zoom); }

    /** How many columns from start fit whole into width pixels. */
    public int countColumnsInWidth(int start, int width) {
        int n = 0;
        for (int c = Math.max(0, start); c <= MAX_COL; c++, n++) {
            width -= columns.getWidth(c, zoom);
            if (width < 0) break;
        }
        return n;
    }

    public int getColumnSpan(int start, int width) { return countColumnsInWidth(start, width); }
    public int getColumnDelta(int start, int x) { return countColumnsInWidth(start, x); }
    public int getLastVisibleColumn(int start, int width) { return Math.min(MAX_COL, start + countColumnsInWidth(start, width)); }

    public int nextVisibleColumn(int col) {
        for (int c = Math.max(0, col + 1); c <= MAX_COL; c++) if (!isColumnHidden(c)) return c;
        return -1;
    }

    public int previousVisibleColumn(int col) {
        for (int c = Math.min(col, MAX_COL + 1) - 1; c >= 0; c--) if (!isColumnHidden(c)) return c;
        return -1;
    }

    public int getFirstVisibleColumn() { return nextVisibleColumn(-1); }

    /**
     * Pixels that the text of the cell (row, col) may spill over into the empty cells to its right,
     * up to the next occupied cell.
     */
    public int getFillWidth(int col, com.tf.xcom.ccutil.CellValue value, float z) {
        int row = value instanceof CellRecord ? rowOf((CellRecord) value) : -1;
        int w = 0;
        for (int c = col + 1; row >= 0 && c <= MAX_COL && isBlankCell(row, c) && merged.indexOf(row, c) < 0; c++) {
            w += columns.getWidth(c, z);
        }
        return w;
    }

    private int rowOf(CellRecord c) {
        for (Map.Entry<Integer, RowInfo> e : rows.entrySet()) if (e.getValue().values().contains(c)) return e.getKey();
        return -1;
    }

    // merged cells
    public MergedCellList getMergedCells() { return merged; }
    public MergedCellList getMergedRegions() { return merged; }
    public MergedCellList getMergeLookup() { return merged; }
    public MergedCellList getMergeTable() { return merged; }
    public MergedCellList getRangeAdjuster() { return merged; }
    public MergedCellList getRangeTable() { return merged; }
    public CellRange getMergedRange(int row, int col) { return merged.findMergedRange(row, col); }

    /** The merged area holding the cell, else the cell alone. */
    public CellRange getCellRange(int row, int col) {
        CellRange m = merged.findMergedRange(row, col);
        return m != null ? (CellRange) m.clone() : new CellRange(row, col, row, col);
    }

    public CellRange getRange(int row, int col) { return getCellRange(row, col); }

    /** The first row of the merged area holding (row, leftColumn) ... of the cell at the active column. */
    public int getMergeStartRow(int row) { CellRange m = merged.findMergedRange(row, selection.getCol()); return m == null ? row : m.getFirstRow(); }
    public int getMergeEndRow(int row) { CellRange m = merged.findMergedRange(row, selection.getCol()); return m == null ? row : m.getLastRow(); }
    public int getMergeStartColumn(int col) { CellRange m = merged.findMergedRange(selection.getRow(), col); return m == null ? col : m.getFirstColumn(); }
    public int getMergeEndColumn(int col) { CellRange m = merged.findMergedRange(selection.getRow(), col); return m == null ? col : m.getLastColumn(); }

    // frozen panes, split and scrolling
    public boolean isFrozen() { return rowsFrozen || columnsFrozen; }
    public boolean isFreezePanes() { return isFrozen(); }
    public boolean isPanesFrozen() { return isFrozen(); }

    public void setFreezePanes(boolean b) {
        rowsFrozen = columnsFrozen = b;
    }

    public void setFrozenNoSplit(boolean b) { frozenNoSplit = b; }
    public boolean hasFrozenRows() { return rowsFrozen && splitRow > 0; }
    public boolean hasFrozenColumns() { return columnsFrozen && splitColumn > 0; }
    public void setRowsFrozen(boolean b) { rowsFrozen = b; }
    public void setColumnsFrozen(boolean b) { columnsFrozen = b; }

    /** Rows (columns) above (left of) the frozen or split line. */
    public int getSplitRow() { return splitRow; }
    public int getSplitColumn() { return splitColumn; }
    public int getFrozenRow() { return splitRow; }
    public int getFrozenColumn() { return splitColumn; }
    public int getSplitRowCount() { return splitRow; }
    public int getSplitColumnCount() { return splitColumn; }
    /** Under frozen rows the panes below start at the split row at the earliest. */
    public void setSplitRow(int r) { splitRow = r; if (rowsFrozen && topRow < r) topRow = r; }
    public void setSplitColumn(int c) { splitColumn = c; if (columnsFrozen && leftColumn < c) leftColumn = c; }

    /** Split bar positions in pixels, 0 when not split. */
    public int getSplitX() { return splitX; }
    public int getSplitY() { return splitY; }
    public void setSplitX(int x) { splitX = x; }
    public void setSplitY(int y) { splitY = y; }
    public int getSplitWidth() { return splitX; }
    public int getSplitHeight() { return splitY; }
    public void setSplitWidth(int x) { splitX = x; }
    public void setSplitHeight(int y) { splitY = y; }

    /** Split values as the loader reads them: cell counts when frozen, else pixels. */
    public boolean isPixelUnit() { return isFrozen(); }

    public void setHorizontalSplit(int v) {
        if (isFrozen()) splitRow = v; else splitY = v;
    }

    public void setVerticalSplit(int v) {
        if (isFrozen()) splitColumn = v; else splitX = v;
    }

    /** A split by the split bars (in pixels); frozen panes are not counted. */
    public boolean isSplit() { return !isFrozen() && (splitX > 0 || splitY > 0); }
    public boolean isPaneSplit() { return isSplit(); }
    public boolean isRowSplit() { return splitY > 0 || hasFrozenRows(); }
    public boolean isColumnSplit() { return splitX > 0 || hasFrozenColumns(); }
    /** Freezes (or unfreezes) the rows above and the columns left of the split. */
    public void setHorizontalSplitEnabled(boolean b) { rowsFrozen = b; }
    public void setVerticalSplitEnabled(boolean b) { columnsFrozen = b; }

    /** The pane holding the active cell when it lies left of any column split (width) and above any row split (height). */
    public static int paneModeFor(boolean width, boolean height) { return (width ? 2 : 0) | (height ? 1 : 0); }

    /** The pane holding the active cell: 0 bottom right, 1 top right, 2 bottom left, 3 top left (the main pane). */
    public short getActivePaneIndex() { return activePane; }
    public void setActivePane(short p) { activePane = p; }
    public void setSelectionType(short p) { activePane = p; }
    public void setPaneMode(short p) { activePane = p; }

    /** Scroll origin of the panes below (right of) the split: the file's top row of the bottom pane. */
    public int getTopRow() { return topRow; }
    public void setTopRow(int r) { topRow = r; fire("topRow"); }
    public void setTopRowBottomPane(int r) { topRow = r; }
    public int getLeftColumn() { return leftColumn; }
    public void setLeftColumn(int c) { leftColumn = c; fire("leftCol"); }
    public void setLeftColumnRightPane(int c) { leftColumn = c; }

    /** Scroll origin of the main pane, above (left of) any split: the file's top row visible. */
    public int getScrollTopRow() { return scrollTopRow; }
    public void setScrollTopRow(int r) { scrollTopRow = r; fire("rowTop"); }
    public void setTopRowVisible(int r) { scrollTopRow = r; }
    public int getScrollLeftColumn() { return scrollLeftColumn; }
    public void setScrollLeftColumn(int c) { scrollLeftColumn = c; fire("colLeft"); }
    public void setLeftColumnVisible(int c) { scrollLeftColumn = c; }

    // selection
    public RangeSelection getSelection() { return selection; }
    public RangeSelection getCellSelection() { return selection; }
    /** Puts the selection in place and tells the windows showing the book ("selction"). */
    public void setSelection(RangeSelection s) { selection = s; fire("selction"); }
    public void applySelection(RangeSelection s) { selection = s; }
    public void syncSelection(RangeSelection s) { selection = s; }

    public void setSelectionRanges(CellRange[] ranges) {
        RangeSelection s = new RangeSelection();
        for (CellRange r : ranges) s.addRange(r);
        s.setCursor(selection.getRow(), selection.getCol());
        s.setActiveIndex(Math.min(selection.getActiveIndex(), ranges.length - 1));
        selection = s;
    }

    public int getActiveRow() { return selection.getRow(); }
    public int getActiveCol() { return selection.getCol(); }
    public int getRow() { return selection.getRow(); }
    public int getColumn() { return selection.getCol(); }
    public boolean isSelectionVisible() { return !selection.isHidden(); }

    /** Whether the selection spreads over panes: the sheet is split or frozen across its rows and/or columns. */
    public boolean hasSelection() { return isRowSplit() || isColumnSplit(); }
    public boolean isRowSelection() { return isRowSplit(); }
    public boolean isColumnSelection() { return isColumnSplit(); }

    /** 1 cells, 2 shapes, 3 whole sheet. */
    public short getSelectionType() { return selectionMode; }
    public short getSelectionMode() { return selectionMode; }
    public void setSelectionMode(short m) { selectionMode = m; }

    /**
     * Finds text in the values as shown, from the cell after (row, col), by rows or by columns,
     * wrapping round; on a match the found cell becomes the selection.
     */
    public boolean find(boolean byRows, byte what, boolean matchCase, boolean wholeCell, String text, int col, int row) {
        if (text == null || text.length() == 0) return false;
        String t = matchCase ? text : text.toLowerCase();
        TreeMap<Long, int[]> order = new TreeMap<Long, int[]>();
        for (RowInfo r : rows.values()) {
            for (Integer c : r.indices()) {
                long k = byRows ? key(r.getRow(), c) : ((long) c << 16) | r.getRow();
                order.put(k, new int[] {r.getRow(), c});
            }
        }
        long start = byRows ? key(row, col) : ((long) col << 16) | row;
        Iterator<int[]> it = new java.util.ArrayList<int[]>(order.tailMap(start, false).values()).iterator();
        java.util.ArrayList<int[]> all = new java.util.ArrayList<int[]>();
        while (it.hasNext()) all.add(it.next());
        all.addAll(order.headMap(start, true).values());
        for (int[] p : all) {
            String v = getCellText(p[0], p[1]);
            if (!matchCase) v = v.toLowerCase();
            if (wholeCell ? v.equals(t) : v.contains(t)) {
                CellRange m = getCellRange(p[0], p[1]);
                selection.selectRange(p[0], p[1], m.getFirstRow(), m.getFirstColumn(), m.getLastRow(), m.getLastColumn());
                return true;
            }
        }
        return false;
    }

    // shapes and charts
    public ShapeList getShapes() { return shapes; }
    public IShapeList getShapeList() { return shapes; }
    public IShapeList getDrawingContainer() { return shapes; }
    public DocumentContext getDrawingModel() { return this; }
    public int getSelectedCount() { return shapes.getSelectionCount(); }
    public DocumentContext getShapeGroups() { return this; }
    public DocumentContext getDrawing() { return this; }
    public DocumentContext getImageList() { return this; }
    public DocumentContext getTextEditors() { return this; }
    public DocumentContext getValueModel() { return this; }
    public DocumentContext getAnchoredObjects() { return this; }

    /** The group holding the shape, or null. */
    public ShapeGroup findGroup(DrawingObject d) { return d != null && d.getContainer() instanceof ShapeGroup ? (ShapeGroup) d.getContainer() : null; }

    public int addImage(ImageData image) {
        images.add(image);
        return images.size() - 1;
    }

    public Object getEditorFor(Object shape) { return textEditors.get(shape); }

    /** The comment or anchor value shown by the drawing object, or null. */
    public CellValue getValueFor(DrawingObject d) {
        for (CellValue v : comments.values()) if (v.getDrawingObject(shapes) == d) return v;
        return null;
    }

    /** The shapes anchored in the range, each as a value of its top left cell. */
    public Iterator<CellValue> iterator(CellRange range) {
        java.util.ArrayList<CellValue> l = new java.util.ArrayList<CellValue>();
        for (int i = 0; i < shapes.size(); i++) {
            if (shapes.get(i).getAnchor() instanceof PositionUtil) {
                AnchorPosition p = ((PositionUtil) shapes.get(i).getAnchor()).getPosition();
                if (range.intersects(p.getRow1(), p.getColumn1(), p.getRow2(), p.getColumn2())) {
                    l.add(new CellValue(p.getRow1(), p.getColumn1(), i));
                }
            }
        }
        return l.iterator();
    }
    public DocumentContext getShapeContainer() { return this; }
    public IShapeList getSelectedShapes() { return shapes.getSelection(); }
    public IShapeList getShapeSelection() { return shapes.getSelection(); }

    /** The selected shapes of the given view of this sheet. */
    public IShapeList getShapeList(Object view) { return shapes.getSelection(); }

    /** The first selected shape, or null. */
    public DrawingObject getSelectedComponent() { return shapes.getSelectionCount() > 0 ? shapes.getSelection().get(0) : null; }

    /** Makes a shape of the type and adds it to the sheet. */
    public DrawingObject createShape(int type, boolean anchored, boolean selected) {
        DrawingObject d = new DrawingObject(type);
        shapes.add(d);
        if (selected) shapes.select(d, false);
        return d;
    }

    public ChartViewBase getChartView() { return chartView; }
    public void setChartView(ChartViewBase c) { chartView = c; }

    // printing
    public PageSetup getPageSetup() { return pageSetup; }
    public PageSetup getPrintSetup() { return pageSetup; }
    /** The print area, or null when the sheet has none. */
    public CellRangeList getPrintArea() { return printArea.size() > 0 ? printArea : null; }
    public CellRangeList getPrintRange() { return getPrintArea(); }
    public PageBreakList getPageBreaks() { return pageBreaks; }
    public PageFrame getPageFrame() { return new PageFrame(this); }
    public SheetLayout getLayout() { return new SheetLayout(this); }
}
