package com.tf.common.i18n;

import java.util.Locale;

/** Stand-in for the maker's locale helpers: the JVM's default locale. */
public class LocaleUtil {

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
