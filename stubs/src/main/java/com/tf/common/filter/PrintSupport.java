package com.tf.common.filter;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.print.Pageable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

/** Stand-in for the maker's com.tf.common.filter.PrintSupport: sends a Pageable to a javax.print service or to a PostScript file. */
public class PrintSupport {
    static final String POSTSCRIPT = DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType();

    public static String getString(String key) {
        return FilterSupport.getString(key);
    }

    public static void print(Pageable pageable, PrintRequestAttributeSet attrs, DocFlavor flavor, PrintService service,
            Component parent, boolean showUi) throws PrintException {
        PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, attrs);
        if (showUi && !GraphicsEnvironment.isHeadless()) {
            int x = parent == null ? 50 : parent.getLocationOnScreen().x + 50;
            int y = parent == null ? 50 : parent.getLocationOnScreen().y + 50;
            service = ServiceUI.printDialog(null, x, y, services, service, flavor, attrs);
            if (service == null) {
                return;
            }
        }
        (service != null ? service : services[0]).createPrintJob().print(new SimpleDoc(pageable, flavor, null), attrs);
    }

    public static File printToFile(Pageable pageable, DocFlavor flavor, Map option) {
        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, POSTSCRIPT);
        try {
            if (factories.length == 0) {
                throw new PrintException("No PostScript stream service");
            }
            Object name = option.get("file");
            File file = name != null ? new File(name.toString()) : File.createTempFile("print", ".ps");
            OutputStream out = new FileOutputStream(file);
            try {
                factories[0].getPrintService(out).createPrintJob()
                        .print(new SimpleDoc(pageable, flavor, null), new HashPrintRequestAttributeSet());
            } finally {
                out.close();
            }
            return file;
        } catch (PrintException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
