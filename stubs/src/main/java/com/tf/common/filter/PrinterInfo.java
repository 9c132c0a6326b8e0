package com.tf.common.filter;

import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.PageRanges;

/** Stand-in for the maker's com.tf.common.filter.PrinterInfo: the printers installed and the pages they take. */
public class PrinterInfo {
    public static String getPageRange() {
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        Object range = service == null ? null : service.getSupportedAttributeValues(PageRanges.class, null, null);
        return range instanceof PageRanges ? range.toString() : null;
    }

    public static Vector getPrinterList() {
        Vector names = new Vector();
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            names.add(service.getName());
        }
        return names;
    }
}
