package com.tf.xcom.format;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Stand-in for the maker's com.tf.xcom.format.LocaleInfo: the separators and currency of a locale. */
public class LocaleInfo {
    private final DecimalFormatSymbols symbols;

    public LocaleInfo(Locale locale) {
        this.symbols = DecimalFormatSymbols.getInstance(locale);
    }

    public char getDecimalSeparator() { return symbols.getDecimalSeparator(); }
    public char getGroupingSeparator() { return symbols.getGroupingSeparator(); }
    public String getCurrencySymbol() { return symbols.getCurrencySymbol(); }
}
