package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.CellAnchor: a shape's corners as cells plus offsets. */
public class CellAnchor extends AnchorPosition {
    public CellAnchor(int startRow, int startRowOffset, int startColumn, int startColumnOffset, int endRow,
            int endRowOffset, int endColumn, int endColumnOffset) {
        super(startRow, startRowOffset, startColumn, startColumnOffset, endRow, endRowOffset, endColumn, endColumnOffset);
    }

    public int getStartRow() { return getRow1(); }
    public int getStartRowOffset() { return getRowOffset1(); }
    public int getStartColumn() { return getColumn1(); }
    public int getStartColumnOffset() { return getColumnOffset1(); }
    public int getEndRow() { return getRow2(); }
    public int getEndRowOffset() { return getRowOffset2(); }
    public int getEndColumn() { return getColumn2(); }
    public int getEndColumnOffset() { return getColumnOffset2(); }
}
