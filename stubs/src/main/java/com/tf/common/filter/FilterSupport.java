package com.tf.common.filter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;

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
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
        return PrintServiceLookup.lookupPrintServices(flavor, null).length > 0
                || StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, PrintSupport.POSTSCRIPT).length > 0;
    }
}
