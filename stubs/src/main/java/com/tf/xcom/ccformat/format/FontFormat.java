package com.tf.xcom.ccformat.format;

import java.awt.Font;
import java.awt.FontMetrics;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FontFormat: a cell font (size in points, shown at 96 pixels per inch). */
public class FontFormat extends TextFormat implements Cloneable {
    public static final float PIXELS_PER_POINT = 96f / 72f;

    private String name;
    private float size;
    private byte color;
    private boolean bold, italic, strikeout, superscript, subscript, outline, shadow;
    private byte underline;

    public FontFormat(String name, float size, byte color, boolean bold, boolean italic, byte underline,
            boolean strikeout, boolean superscript, boolean subscript) {
        this.name = name;
        this.size = size;
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strikeout = strikeout;
        this.superscript = superscript;
        this.subscript = subscript;
    }

    public String getName() { return name; }
    public String getFontName() { return name; }
    public float getSize() { return size; }
    public int getFontSize() { return Math.round(size); }
    public byte getColorIndex() { return color; }
    public boolean isBold() { return bold; }
    public boolean isItalic() { return italic; }
    public byte getUnderline() { return underline; }
    public boolean isStrikeout() { return strikeout; }
    public boolean isStrikethrough() { return strikeout; }
    public boolean isSuperscript() { return superscript; }
    public boolean isSubscript() { return subscript; }
    public boolean isScript() { return superscript || subscript; }

    public void setName(String n) { name = n; }
    public void setSize(float s) { size = s; }
    public void setColor(byte c) { color = c; }
    public void setBold(boolean b) { bold = b; }
    public void setItalic(boolean b) { italic = b; }
    public void setUnderline(byte u) { underline = u; }
    public void setStrikeout(boolean b) { strikeout = b; }
    public void setSuperscript(boolean b) { superscript = b; }
    public void setSubscript(boolean b) { subscript = b; }
    public void setOutline(boolean b) { outline = b; }
    public void setShadow(boolean b) { shadow = b; }

    /** The font at zoom (1.0 = 100%). */
    public Font getFont(float zoom) {
        int style = (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
        return new Font(name, style, 1).deriveFont(size * PIXELS_PER_POINT * zoom);
    }

    public Font getFont() { return getFont(1f); }
    public FontMetrics getFontMetrics(float zoom) { return metrics(getFont(zoom)); }
    public FontMetrics getFontMetrics() { return getFontMetrics(1f); }

    public FontFormat getZoomedFont(float zoom) {
        FontFormat f = (FontFormat) clone();
        f.size = size * zoom;
        return f;
    }

    /** The font at scale, two thirds high for super- and subscripts. */
    public Font createFont(float scale) {
        return getFont(isScript() ? scale * 2 / 3 : scale);
    }

    public FontMetrics getBaseFontMetrics(float scale) { return getFontMetrics(scale); }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof FontFormat)) return false;
        FontFormat f = (FontFormat) o;
        return f.name.equals(name) && f.size == size && f.color == color && f.bold == bold && f.italic == italic
                && f.underline == underline && f.strikeout == strikeout && f.superscript == superscript
                && f.subscript == subscript && f.outline == outline && f.shadow == shadow;
    }

    public int hashCode() { return name.hashCode() * 31 + (int) (size * 20); }
}
