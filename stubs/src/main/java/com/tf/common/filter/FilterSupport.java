package com.tf.common.filter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;

/** Stand-in for the maker's com.tf.common.filter.FilterSupport: filter messages and whether printing can work. */
public class FilterSupport {
    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle("com.tf.common.filter.FilterResource").getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static boolean isPrintingAvailable() {
        return PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PAGEABLE, null).length > 0;
    }
}
