package com.tf.common.i18n;

import java.nio.charset.Charset;
import java.util.Locale;

/** Stand-in for the maker's encoding helpers: the usual text-file encoding of a locale. */
public class EncodingUtil {

    public static String getEncoding(Locale locale) {
        String lang = locale == null ? "" : locale.getLanguage();
        String e = "windows-1252";
        if (lang.equals("ko")) e = "x-windows-949";
        else if (lang.equals("ja")) e = "Shift_JIS";
        else if (lang.equals("zh")) e = "TW".equals(locale.getCountry()) ? "Big5" : "GBK";
        return Charset.isSupported(e) ? e : "ISO-8859-1";
    }
}
