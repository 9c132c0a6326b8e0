/*
 * Wraps the platform PrinterJob together with a page format and the document context that callers
 * set. create is the only way in, and it goes through the private constructor. That constructor
 * stores the document before fetching the printer job, printing debug messages around the fetch
 * when Debug.enabled is set. getPaperSize uses the job's default page only to check that it has a
 * size, and then returns the paper size from the document's page setup.
 */
package com.tf.calcview.print;

import com.tf.ccdoc.DocumentContext;
import com.tf.common.debug.Debug;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * This manager uses the java.awt.print.PrinterJob interface.
 */
public final class PrintManager
{
	private PrinterJob printerJob = null;
    private PageFormat pageFormat = null;
    private DocumentContext document;	

    public static boolean showDialog = false;

    public static PrintManager create(DocumentContext doc) {
        return new PrintManager(doc);
    }

    private PrintManager(DocumentContext doc){
    	super();
        setDocument(doc);
    
        if(Debug.enabled){
            System.out.println("Before Creating PrinterJob");
        }

        printerJob = PrinterJob.getPrinterJob();

        if(Debug.enabled){
            System.out.println("PrinterJob Created");
        }
    }
    
    public PrinterJob getPrinterJob(){
    	return printerJob;
    }
    
    public final void setPageFormat(PageFormat value){
        pageFormat = value;
    }

    public final PageFormat getPageFormat(){
        return pageFormat;
    }

    public void setDocument(DocumentContext doc){
        this.document = doc;
    }
    
    public Dimension getPaperSize(){
        PageFormat format = getPrinterJob().defaultPage();
        // A default page with zero width and zero height yields null; a page with only one zero
        // dimension still returns the document's size.
        if(!(format.getWidth() == 0 && format.getHeight() == 0))
            return document.getPageSetup().getPaperSize();
        else return null;
    }
    
}
