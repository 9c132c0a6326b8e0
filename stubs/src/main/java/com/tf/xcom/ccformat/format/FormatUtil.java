package com.tf.xcom.ccformat.format;

import java.util.Locale;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FormatUtil: the default cell font and locale codes. */
public class FormatUtil {
    public static final String DEFAULT_FONT_NAME = "Arial";
    public static final int DEFAULT_FONT_SIZE = 10;

    /** The default cell font size in points. */
    public static int getDefaultFormat() {
        return DEFAULT_FONT_SIZE;
    }

    /** A new copy of the default cell font (Arial 10). */
    public static FontFormat getDefaultFont() {
        return new CharFormat(new FontFormat(DEFAULT_FONT_NAME, DEFAULT_FONT_SIZE, (byte) Palette.WINDOW_TEXT,
                false, false, (byte) 0, false, false, false));
    }

    /** "ll_CC" of the locale, e.g. "en_US", or the language alone. */
    public static String getLocaleCode(Locale locale) {
        return locale.getCountry().length() == 0 ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }
}
