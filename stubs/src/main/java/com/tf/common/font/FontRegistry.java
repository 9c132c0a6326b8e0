package com.tf.common.font;

import java.awt.Font;

/** Stand-in for the maker's font registry. */
public class FontRegistry {

    public static Font getDefaultFont() {
        return FontFactory.getFont(FontUtil.getDefaultFontName(), Font.PLAIN, 10);
    }
}
