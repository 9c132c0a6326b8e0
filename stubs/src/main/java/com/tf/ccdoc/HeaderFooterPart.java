package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.HeaderFooterPart: a piece of a header or footer section as read from a file. */
public class HeaderFooterPart extends HeaderFooterItem {
    public HeaderFooterPart(short formatIndex, Object content) {
        super(formatIndex, content);
    }
}
