package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.CellStyle: a cell style the loaders build. */
public class CellStyle extends CellFormat {

    /** General alignment at the bottom, default font and number format, no borders or fill. */
    public static CellStyle createDefault() {
        return new CellStyle();
    }

    public CellStyle copy() { return (CellStyle) clone(); }

    public void setXfIndex(short i) { xfIndex = i; }
    public void setFontIndex(short i) { fontIndex = i; }
    public void setFormatIndex(int i) { formatIndex = (short) i; }
    public void setHorizontalAlignment(int a) { hAlign = a; }
    public void setVerticalAlignment(int a) { vAlign = a; }
    public void setIndent(int i) { indent = i; }
    public void setWrapText(boolean b) { wrap = b; }
    public void setShrinkToFit(boolean b) { shrink = b; }
    public void setRotation(int degrees) { rotation = degrees; }
    public void setLocked(boolean b) { locked = b; }
    public void setHidden(boolean b) { hidden = b; }
    public void setMerged(boolean b) { merged = b; }
    public void setLeftBorderStyle(byte s) { leftStyle = s; }
    public void setRightBorderStyle(byte s) { rightStyle = s; }
    public void setTopBorderStyle(byte s) { topStyle = s; }
    public void setBottomBorderStyle(byte s) { bottomStyle = s; }
    public void setDiagonalBorderStyle(byte s) { diagStyle = s; }
    public void setLeftBorderColor(byte c) { leftColor = c; }
    public void setRightBorderColor(byte c) { rightColor = c; }
    public void setTopBorderColor(byte c) { topColor = c; }
    public void setBottomBorderColor(byte c) { bottomColor = c; }
    public void setDiagonalBorderColor(byte c) { diagColor = c; }

    /** 1 down, 2 up; setting both directions ORs them to 3. */
    public void setDiagonalType(byte t) { diagType = (byte) (t == 0 ? 0 : diagType | t); }
    public void setFillPattern(byte p) { fillPattern = p; }
    public void setPatternColor(byte c) { patternColor = c; }
    public void setForegroundColor(byte c) { patternColor = c; }
    public void setBackgroundColor(byte c) { backgroundColor = c; }

    public boolean equals(Object o) {
        if (!(o instanceof CellStyle)) return false;
        CellStyle s = (CellStyle) o;
        return s.fontIndex == fontIndex && s.formatIndex == formatIndex && s.hAlign == hAlign && s.vAlign == vAlign
                && s.indent == indent && s.rotation == rotation && s.wrap == wrap && s.shrink == shrink
                && s.merged == merged && s.locked == locked && s.hidden == hidden && s.rightToLeft == rightToLeft
                && s.getLeftBorder() == getLeftBorder() && s.getRightBorder() == getRightBorder()
                && s.getTopBorder() == getTopBorder() && s.getBottomBorder() == getBottomBorder()
                && s.getDiagonalBorder() == getDiagonalBorder() && s.fillPattern == fillPattern
                && s.patternColor == patternColor && s.backgroundColor == backgroundColor;
    }

    public int hashCode() { return (fontIndex * 31 + formatIndex) * 31 + hAlign + fillPattern; }
}
