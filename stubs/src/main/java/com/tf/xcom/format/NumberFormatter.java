package com.tf.xcom.format;

/** Stand-in for the maker's com.tf.xcom.format.NumberFormatter: formats values by format codes in the default locale. */
public class NumberFormatter {
    private final LocaleInfo locale = FormatFactory.getDefaultLocaleInfo();

    public String getCurrencySymbol() { return locale.getCurrencySymbol(); }
    public static char getDecimalSeparator() { return FormatFactory.getDefaultLocaleInfo().getDecimalSeparator(); }
    public static char getGroupingSeparator() { return FormatFactory.getDefaultLocaleInfo().getGroupingSeparator(); }
}
