package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.HeaderFooter: a page header or footer of a left, a centre and a right section. */
public class HeaderFooter extends HeaderFooterItem {
    private final Book2 book;
    private HeaderFooterPart[] left, center, right;

    public HeaderFooter(Book2 book) {
        super((short) 0, "");
        this.book = book;
    }

    public HeaderFooterPart[] getLeft() { return left; }
    public HeaderFooterPart[] getCenter() { return center; }
    public HeaderFooterPart[] getRight() { return right; }
    public void setLeft(HeaderFooterPart[] p) { left = p; }
    public void setCenter(HeaderFooterPart[] p) { center = p; }
    public void setRight(HeaderFooterPart[] p) { right = p; }

    public Object getContent() {
        StringBuilder b = new StringBuilder();
        for (HeaderFooterPart[] s : new HeaderFooterPart[][] {left, center, right}) {
            if (s != null) for (HeaderFooterPart p : s) b.append(formatText(book, p, false));
        }
        return b.toString();
    }

    public short getFontIndex() {
        for (HeaderFooterPart[] s : new HeaderFooterPart[][] {left, center, right}) {
            if (s != null && s.length > 0) return s[0].getFontIndex();
        }
        return 0;
    }
}
