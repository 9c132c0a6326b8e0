package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.CharFormat: a font as a run of text uses it. */
public class CharFormat extends FontFormat {
    public CharFormat(FontFormat f) {
        super(f.getName(), f.getSize(), f.getColorIndex(), f.isBold(), f.isItalic(), f.getUnderline(), f.isStrikeout(),
                f.isSuperscript(), f.isSubscript());
    }
}
