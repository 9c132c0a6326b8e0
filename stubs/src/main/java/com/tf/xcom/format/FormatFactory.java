package com.tf.xcom.format;

import java.util.Locale;

/** Stand-in for the maker's com.tf.xcom.format.FormatFactory: locale data for number formats. */
public class FormatFactory {
    /** The locale data of the default locale. */
    public static LocaleInfo getDefaultLocaleInfo() {
        return new LocaleInfo(Locale.getDefault());
    }
}
