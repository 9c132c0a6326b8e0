package com.tf.ccdoc;

import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.CellRecord;
import com.tf.xcom.ccutil.Span;
import com.tf.xcom.ccutil.SparseArray;

/** Stand-in for the maker's com.tf.ccdoc.RowInfo: one row of a sheet, its cells by column and its format. */
public class RowInfo extends SparseArray implements CellRow, RowBlock {
    private int row;
    private short height = -1;
    private boolean customHeight, hidden;
    private short styleIndex;

    public RowInfo(int row) {
        this.row = row;
    }

    public int getRow() { return row; }
    void setRow(int r) { row = r; }

    /** The row's format; the row holds it itself. */
    public RowInfo getRowFormat() { return this; }

    /** Height in twips, or -1 for the sheet's default. */
    public short getHeight() { return height; }
    public void setHeight(short h) { height = h; }
    public void setCustomHeight(boolean b) { customHeight = b; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean b) { hidden = b; }
    public short getStyleIndex() { return styleIndex; }
    public void setStyleIndex(short s) { styleIndex = s; }

    public CellRecord getRecord(int col) { return (CellRecord) get(col); }
    /** The cell at col; an empty record with the row's style where nothing is stored. */
    public Cell getCell(int col) {
        CellRecord c = getRecord(col);
        return c != null ? c : new CellRecord(CellRecord.BLANK, 0, null, styleIndex);
    }
    public Span getColumnRange() { return getSpan(); }
    public Span getColumnSpan() { return getSpan(); }

    /** A copy with its own cells, for another row. */
    public Object clone() {
        RowInfo r = (RowInfo) super.clone();
        for (Integer c : indices()) r.put(c, ((CellRecord) get(c)).clone());
        return r;
    }
}
