package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FontTable: the workbook's fonts by index. */
public class FontTable extends FormatTable {
    public FontTable() {
        addFont(FormatUtil.getDefaultFont());
    }

    public FontFormat getFont(int index) {
        Object f = index >= 0 && index < formats.size() ? formats.get(index) : null;
        return f instanceof FontFormat ? (FontFormat) f : (FontFormat) formats.get(0);
    }

    public Object get(int index) { return getFont(index); }

    public int addFont(FontFormat f) { return addFormat(f instanceof CharFormat ? f : new CharFormat(f)); }

    public int findOrAddFont(FontFormat f) { return findOrAddFormat(f instanceof CharFormat ? f : new CharFormat(f)); }
}
