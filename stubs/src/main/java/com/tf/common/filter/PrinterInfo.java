package com.tf.common.filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.PageRanges;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Stand-in for the maker's com.tf.common.filter.PrinterInfo: the printers installed and the pages they take. As a
 * javax.print lookup (META-INF/services) it offers the PostScript file printer beside the installed printers.
 */
public class PrinterInfo extends PrintServiceLookup {
    private static final PrintService FILE_PRINTER = new FileService(new File(System.getProperty("java.io.tmpdir"), "print.ps"));

    public static String getPageRange() {
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        Object range = service == null ? null : service.getSupportedAttributeValues(PageRanges.class, null, null);
        range = range instanceof PageRanges[] ? ((PageRanges[]) range)[0] : range;
        return range instanceof PageRanges ? range.toString() : null;
    }

    public static Vector getPrinterList() {
        Vector names = new Vector();
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            names.add(service.getName());
        }
        return names;
    }

    public PrintService getDefaultPrintService() {
        return FILE_PRINTER;
    }

    public PrintService[] getPrintServices() {
        return new PrintService[] {FILE_PRINTER};
    }

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attrs) {
        boolean fits = flavor == null || FILE_PRINTER.isDocFlavorSupported(flavor);
        return fits && FILE_PRINTER.getUnsupportedAttributes(flavor, attrs) == null ? getPrintServices() : new PrintService[0];
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attrs) {
        return new MultiDocPrintService[0];
    }

    /** A printer that writes each job as PostScript (the JDK's stream service) to its Destination, else to file. */
    static class FileService implements PrintService {
        private final StreamPrintServiceFactory factory =
                StreamPrintServiceFactory.lookupStreamPrintServiceFactories(null, PrintSupport.POSTSCRIPT)[0];
        private final PrintService ps = factory.getPrintService(new ByteArrayOutputStream());
        private final File file;

        FileService(File file) {
            this.file = file;
        }

        public String getName() {
            return "PostScript file";
        }

        public DocPrintJob createPrintJob() {
            return new DocPrintJob() {
                public PrintService getPrintService() { return FileService.this; }
                public PrintJobAttributeSet getAttributes() { return new HashPrintJobAttributeSet(); }
                public void addPrintJobListener(PrintJobListener l) { }
                public void removePrintJobListener(PrintJobListener l) { }
                public void addPrintJobAttributeListener(PrintJobAttributeListener l, PrintJobAttributeSet a) { }
                public void removePrintJobAttributeListener(PrintJobAttributeListener l) { }

                public void print(Doc doc, PrintRequestAttributeSet attrs) throws PrintException {
                    Destination d = attrs == null ? null : (Destination) attrs.get(Destination.class);
                    try {
                        OutputStream out = new FileOutputStream(d == null ? file : new File(d.getURI().getSchemeSpecificPart()));
                        try {
                            factory.getPrintService(out).createPrintJob().print(doc, attrs);
                        } finally {
                            out.close();
                        }
                    } catch (IOException e) {
                        throw new PrintException(e);
                    }
                }
            };
        }

        public void addPrintServiceAttributeListener(PrintServiceAttributeListener l) { }
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener l) { }
        public PrintServiceAttributeSet getAttributes() { return ps.getAttributes(); }
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> c) { return ps.getAttribute(c); }
        public DocFlavor[] getSupportedDocFlavors() { return ps.getSupportedDocFlavors(); }
        public boolean isDocFlavorSupported(DocFlavor f) { return ps.isDocFlavorSupported(f); }
        public ServiceUIFactory getServiceUIFactory() { return null; }

        public Class<?>[] getSupportedAttributeCategories() {
            Class<?>[] c = ps.getSupportedAttributeCategories();
            c = Arrays.copyOf(c, c.length + 1);
            c[c.length - 1] = Destination.class;
            return c;
        }

        public boolean isAttributeCategorySupported(Class<? extends Attribute> c) {
            return c == Destination.class || ps.isAttributeCategorySupported(c);
        }

        public Object getDefaultAttributeValue(Class<? extends Attribute> c) {
            return c == Destination.class ? new Destination(file.toURI()) : ps.getDefaultAttributeValue(c);
        }

        public Object getSupportedAttributeValues(Class<? extends Attribute> c, DocFlavor f, AttributeSet a) {
            return c == Destination.class ? getDefaultAttributeValue(c) : ps.getSupportedAttributeValues(c, f, a);
        }

        public boolean isAttributeValueSupported(Attribute a, DocFlavor f, AttributeSet s) {
            return a instanceof Destination || ps.isAttributeValueSupported(a, f, s);
        }

        public AttributeSet getUnsupportedAttributes(DocFlavor f, AttributeSet a) {
            AttributeSet u = ps.getUnsupportedAttributes(f, a);
            if (u != null) {
                u.remove(Destination.class);
            }
            return u == null || u.isEmpty() ? null : u;
        }
    }
}
