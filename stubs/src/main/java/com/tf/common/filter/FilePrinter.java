package com.tf.common.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;

/** Stand-in for the maker's com.tf.common.filter.FilePrinter: sends a PostScript file to the printer named in the options. */
public class FilePrinter {
    public static void print(File file, Map option) throws Exception {
        DocFlavor flavor = DocFlavor.INPUT_STREAM.POSTSCRIPT;
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        for (PrintService s : PrintServiceLookup.lookupPrintServices(flavor, null)) {
            if (s.getName().equals(option.get("printer"))) {
                service = s;
            }
        }
        if (service == null) {
            throw new IllegalStateException("No printer");
        }
        InputStream in = new FileInputStream(file);
        try {
            service.createPrintJob().print(new SimpleDoc(in, flavor, null), new HashPrintRequestAttributeSet());
        } finally {
            in.close();
        }
    }
}
