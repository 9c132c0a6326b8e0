package com.tf.common.font;

import java.awt.Font;
import java.util.Locale;

/** Stand-in for the maker's default font family per locale (the logical Dialog font covers every script). */
public class FontLocales {

    public static String getDefaultFamily(Locale locale) {
        return Font.DIALOG;
    }
}
