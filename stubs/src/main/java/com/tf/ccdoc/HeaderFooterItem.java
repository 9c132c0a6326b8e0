package com.tf.ccdoc;

import java.text.DateFormat;
import java.util.Date;

/** Stand-in for the maker's com.tf.ccdoc.HeaderFooterItem: one piece of a page header or footer, text or a field. */
public class HeaderFooterItem implements Cloneable {
    /** A field of a header or footer. */
    public static final class Field {
        private final String code;

        Field(String code) { this.code = code; }

        public String toString() { return code; }
    }

    /** The page fields, which the print layout fills in with its page number and page count. */
    public static final Field PAGE_NUMBER = new Field("&P"), PAGE_COUNT = new Field("&N"), DATE = new Field("&D"),
            TIME = new Field("&T"), FILE_NAME = new Field("&F"), SHEET_NAME = new Field("&A"),
            LEFT_INDENT_FIELD = PAGE_NUMBER, RIGHT_INDENT_FIELD = PAGE_COUNT;

    protected Object content;
    protected short formatIndex;

    public HeaderFooterItem(short formatIndex, Object content) {
        this.formatIndex = formatIndex;
        this.content = content;
    }

    public Object getContent() { return content; }
    public void setContent(String s) { content = s; }
    public short getFormatIndex() { return formatIndex; }
    public short getFontIndex() { return formatIndex; }

    /** The item's text, fields filled in for the book's active sheet. */
    public static String formatText(Book2 book, HeaderFooterItem item, boolean print) {
        Object c = item.getContent();
        if (c == DATE) return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date());
        if (c == TIME) return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
        if (c == FILE_NAME) return book.getBookInfo().getFileName();
        if (c == SHEET_NAME) return book.getActiveSheet() == null ? "" : book.getActiveSheet().getName();
        return String.valueOf(c);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
