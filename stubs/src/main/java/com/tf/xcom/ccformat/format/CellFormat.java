package com.tf.xcom.ccformat.format;

import com.tf.xcom.format.ExtendedFormat;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.CellFormat: a cell style as the view reads it. */
public class CellFormat extends ExtendedFormat {
    protected short xfIndex, fontIndex, formatIndex;
    protected int hAlign, vAlign = 2 << 19, indent, rotation;
    protected boolean wrap, shrink, merged, locked = true, hidden, rightToLeft;
    protected byte leftStyle, rightStyle, topStyle, bottomStyle, diagStyle, diagType;
    protected byte leftColor = 56, rightColor = 56, topColor = 56, bottomColor = 56, diagColor = 56;
    protected byte fillPattern, patternColor = 56, backgroundColor = 57;

    public short getXfIndex() { return xfIndex; }
    public short getFontIndex() { return fontIndex; }
    public short getFontInfo() { return fontIndex; }
    public short getFormatIndex() { return formatIndex; }
    public int getHorizontalAlignment() { return hAlign; }
    public int getAlignment() { return hAlign; }
    public int getVerticalAlignment() { return vAlign; }
    public byte getIndent() { return (byte) indent; }
    public int getRotation() { return rotation; }
    public boolean isWrapText() { return wrap; }
    public boolean isShrinkToFit() { return shrink; }
    public boolean isMerged() { return merged; }
    public boolean isLocked() { return locked; }
    public boolean isHidden() { return hidden; }
    public boolean isRightToLeft() { return rightToLeft; }

    /** True when the cell is locked: on a protected sheet it is not selectable. */
    public boolean isEmpty() { return locked; }

    public byte getLeftBorderStyle() { return leftStyle; }
    public byte getRightBorderStyle() { return rightStyle; }
    public byte getTopBorderStyle() { return topStyle; }
    public byte getBottomBorderStyle() { return bottomStyle; }
    public byte getDiagonalBorderStyle() { return diagStyle; }
    public byte getLeftBorderColor() { return leftColor; }
    public byte getRightBorderColor() { return rightColor; }
    public byte getTopBorderColor() { return topColor; }
    public byte getBottomBorderColor() { return bottomColor; }
    public byte getDiagonalBorderColor() { return diagColor; }

    /** 1 down (top left to bottom right), 2 up, 3 both. */
    public byte getDiagonalDirection() { return diagType; }

    /** Style and colour of a side in one value, for comparing borders. */
    public int getLeftBorder() { return leftStyle << 8 | leftColor & 0xFF; }
    public int getRightBorder() { return rightStyle << 8 | rightColor & 0xFF; }
    public int getTopBorder() { return topStyle << 8 | topColor & 0xFF; }
    public int getBottomBorder() { return bottomStyle << 8 | bottomColor & 0xFF; }
    public int getDiagonalBorder() { return diagType == 0 ? 0 : diagType << 16 | diagStyle << 8 | diagColor & 0xFF; }

    public boolean hasNoBorders() {
        return leftStyle == 0 && rightStyle == 0 && topStyle == 0 && bottomStyle == 0 && (diagStyle == 0 || diagType == 0);
    }

    public byte getFillPattern() { return fillPattern; }
    public byte getPattern() { return fillPattern; }

    /** Colour of the pattern's dots (the whole fill when solid). */
    public byte getForegroundColor() { return patternColor; }
    public byte getPatternColor() { return patternColor; }
    public byte getBackgroundColor() { return backgroundColor; }

    /** A copy of this format for the cell (row, col) of a sheet. */
    public CellFormat forCell(boolean merged) {
        CellFormat f = (CellFormat) clone();
        f.merged |= merged;
        return f;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
