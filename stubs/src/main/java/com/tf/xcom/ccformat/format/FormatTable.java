package com.tf.xcom.ccformat.format;

import java.util.ArrayList;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FormatTable: the workbook's shared formats by index. */
public class FormatTable extends FormatDefaults implements TextFormatTable {
    protected final ArrayList<Object> formats = new ArrayList<Object>();

    public Object getFormat(int index) { return formats.get(index); }

    public int addFormat(Object format) {
        formats.add(format);
        return formats.size() - 1;
    }

    /** Index of an equal format, added when missing. */
    public int findOrAddFormat(Object format) {
        int i = formats.indexOf(format);
        return i >= 0 ? i : addFormat(format);
    }
}
