/*
 * Defines the file-type filters offered for opening and exporting, each a two-element array of a
 * localized label and semicolon-separated extensions, plus an ordered list of chosen filters.
 * Filters are identified by object identity: idOf and filterArrayById translate between the shared
 * constant arrays and integer IDs, while positionOf and getFilterIdAt translate between IDs and
 * positions in the list. Two static tables convert between filter IDs and export-filter indices.
 */
package com.tf.calcview.util;

import com.tf.calcview.ui.CalcViewMessages;

import java.util.ArrayList;

public class FileNameFilterSet {

    /**
     * IDs run from 0 to 11 with no gaps; idOf and filterArrayById are the two places that pair
     * them with the arrays below.
     */
    public final static int FILTER_ID_ALL       = 0;
    public final static int FILTER_ID_ALLCALC   = 1;
    public final static int FILTER_ID_EXCEL7    = 2;
    public final static int FILTER_ID_HTML      = 3;
    public final static int FILTER_ID_XML       = 4;
    public final static int FILTER_ID_TEMPLATE  = 5;
    public final static int FILTER_ID_TXT       = 6;
    public final static int FILTER_ID_CSV       = 7;
    public final static int FILTER_ID_TEXT      = 8;
    public final static int FILTER_ID_EXCEL5    = 9;
    public final static int FILTER_ID_PDF       = 10;
    public final static int FILTER_ID_SVG       = 11;

    /**
     * Labels are fetched from CalcViewMessages once, when the class is initialized, and stay fixed
     * in these arrays afterwards.
     */
    public final static String[] ALL_FILTER     = new String[] {CalcViewMessages.getString("ID_FILETYPE_ALL"), "*"};
    public final static String[] ALLCALC_FILTER = new String[] {CalcViewMessages.getString("ID_FILETYPE_ALLCALC"), "xls;xlt;txt;csv;xml;htm;html"};
    /**
     * EXCEL7 and EXCEL5 both list "xls"; only the label and the array's identity tell them apart.
     */
    public final static String[] EXCEL7_FILTER  = new String[] {CalcViewMessages.getString("ID_FILETYPE_EXCEL7.0"), "xls"};
    public final static String[] HTML_FILTER    = new String[] {CalcViewMessages.getString("ID_FILETYPE_HTML"), "htm;html"};
    public final static String[] XML_FILTER     = new String[] {CalcViewMessages.getString("ID_FILETYPE_XML"), "xml"};
    public final static String[] TEMPLATE_FILTER= new String[] {CalcViewMessages.getString("ID_FILETYPE_TEMPLATE"), "xlt"};
    public final static String[] TXT_FILTER     = new String[] {CalcViewMessages.getString("ID_FILETYPE_TXT"), "txt"};
    public final static String[] CSV_FILTER     = new String[] {CalcViewMessages.getString("ID_FILETYPE_CSV"), "csv"};
    public final static String[] TEXT_FILTER    = new String[] {CalcViewMessages.getString("ID_FILETYPE_TEXT"), "txt;csv"};
    public final static String[] EXCEL5_FILTER  = new String[] {CalcViewMessages.getString("ID_FILETYPE_EXCEL5.0"), "xls"};
    public final static String[] PDF_FILTER 	= new String[] {CalcViewMessages.getString("ID_FILETYPE_PDF"), "pdf"};
    public final static String[] SVG_FILTER 	= new String[] {CalcViewMessages.getString("ID_FILETYPE_SVG"), "svg"};

    /**
     * Holds String[] filter definitions in display order; duplicates are kept because addFilter
     * does no checking.
     */
    private ArrayList filters;

    public FileNameFilterSet() {
        filters = new ArrayList();
    }

    public void addFilter(String[] filterDef) {
        filters.add(filterDef);
    }

    /**
     * Copies only the outer array: each row is the same array object that was added, so changing a
     * row changes the shared constant.
     */
    public String[][] getFilters() {
        String[][] ret = new String[filters.size()][];
        for (int i=0; i<filters.size(); i++) {
            ret[i] = (String[])filters.get(i);
        }
        return ret;
    }

    /**
     * A bad index throws IndexOutOfBoundsException from the list; an entry that is not one of the
     * constants gives -1.
     */
    public int getFilterIdAt(int index) {
        String[] filter = (String[])filters.get(index);
        return idOf(filter);
    }

    public int positionOf(int fileNameFilterId) {
        // For IDs 10 (PDF), 11 (SVG) and unknown IDs, filterArrayById gives null, so the loop
        // matches only if null was added.
        String[] filter = filterArrayById(fileNameFilterId);

        for (int i = 0, size = filters.size(); i < size; i++) {
            // Reference equality: a new array with the same label and extensions as a constant is
            // not found, and the first of any duplicates wins.
            if (filter == (String[])filters.get(i)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the ID known by the filename filter.
     */
    public static int idOf(String[] filter) {
        // Compares references, so only the exact constant arrays map to IDs; a null or copied
        // array returns -1.
        if (filter == FileNameFilterSet.ALL_FILTER) {
            return FileNameFilterSet.FILTER_ID_ALL;
        }
        else if (filter == FileNameFilterSet.ALLCALC_FILTER) {
            return FileNameFilterSet.FILTER_ID_ALLCALC;
        }
        else if (filter == FileNameFilterSet.EXCEL7_FILTER) {
            return FileNameFilterSet.FILTER_ID_EXCEL7;
        }
        else if (filter == FileNameFilterSet.HTML_FILTER) {
            return FileNameFilterSet.FILTER_ID_HTML;
        }
        else if (filter == FileNameFilterSet.XML_FILTER) {
            return FileNameFilterSet.FILTER_ID_XML;
        }
        else if (filter == FileNameFilterSet.TEMPLATE_FILTER) {
            return FileNameFilterSet.FILTER_ID_TEMPLATE;
        }
        else if (filter == FileNameFilterSet.TXT_FILTER) {
            return FileNameFilterSet.FILTER_ID_TXT;
        }
        else if (filter == FileNameFilterSet.CSV_FILTER) {
            return FileNameFilterSet.FILTER_ID_CSV;
        }
        else if (filter == FileNameFilterSet.TEXT_FILTER) {
            return FileNameFilterSet.FILTER_ID_TEXT;
        }
        else if (filter == FileNameFilterSet.EXCEL5_FILTER) {
            return FileNameFilterSet.FILTER_ID_EXCEL5;
        }
        else if (filter == FileNameFilterSet.PDF_FILTER) {
            return FileNameFilterSet.FILTER_ID_PDF;
        }
        else if (filter == FileNameFilterSet.SVG_FILTER) {
            return FileNameFilterSet.FILTER_ID_SVG;
        }
        return -1;
    }

    public static String[] filterArrayById(int filterId) {
        switch (filterId) {
            case FileNameFilterSet.FILTER_ID_ALL : return FileNameFilterSet.ALL_FILTER;
            case FileNameFilterSet.FILTER_ID_ALLCALC : return FileNameFilterSet.ALLCALC_FILTER;
            case FileNameFilterSet.FILTER_ID_EXCEL7 : return FileNameFilterSet.EXCEL7_FILTER;
            case FileNameFilterSet.FILTER_ID_HTML : return FileNameFilterSet.HTML_FILTER;
            case FileNameFilterSet.FILTER_ID_XML : return FileNameFilterSet.XML_FILTER;
            case FileNameFilterSet.FILTER_ID_TEMPLATE : return FileNameFilterSet.TEMPLATE_FILTER;
            case FileNameFilterSet.FILTER_ID_TXT : return FileNameFilterSet.TXT_FILTER;
            case FileNameFilterSet.FILTER_ID_CSV : return FileNameFilterSet.CSV_FILTER;
            case FileNameFilterSet.FILTER_ID_TEXT : return FileNameFilterSet.TEXT_FILTER;
            case FileNameFilterSet.FILTER_ID_EXCEL5 : return FileNameFilterSet.EXCEL5_FILTER;
            // PDF_FILTER and SVG_FILTER have no case here, so their IDs fall through to null.
            default : return null;
        }
    }

    /**
     * Maps a filter ID to an export-filter index in 0..7; for 0..5 it is the inverse of
     * toExportFilterIndex, e.g. FILTER_ID_HTML (3) gives 4 and toExportFilterIndex(4) gives back
     * 3.
     */
    public static int toFileNameFilterIndex(int fileNameFilterId) {
        switch(fileNameFilterId) {
            case FileNameFilterSet.FILTER_ID_EXCEL7: return 0;
            case FileNameFilterSet.FILTER_ID_HTML: return 4;
            case FileNameFilterSet.FILTER_ID_XML: return 1;
            case FileNameFilterSet.FILTER_ID_TXT: return 3;
            case FileNameFilterSet.FILTER_ID_CSV: return 2;
            case FileNameFilterSet.FILTER_ID_EXCEL5: return 5;
            case FileNameFilterSet.FILTER_ID_PDF:  return 6;
            case FileNameFilterSet.FILTER_ID_SVG:  return 7;
			// IDs without an export position, such as FILTER_ID_ALL or FILTER_ID_TEMPLATE, are
			// rejected rather than mapped to -1.
			default: throw new IllegalArgumentException("[CVFileNameFilterSet] Unknown filename filter ID : "+fileNameFilterId);
        }
    }

    /**
     * Returns a filter ID; indices 6 (PDF) and 7 (SVG) from toFileNameFilterIndex have no reverse
     * case here and throw.
     */
    public static int toExportFilterIndex(int exportFilterId) {
        switch (exportFilterId) {
            case 0 : return FileNameFilterSet.FILTER_ID_EXCEL7;
            case 1 : return FileNameFilterSet.FILTER_ID_XML;
            case 2 : return FileNameFilterSet.FILTER_ID_CSV;
            case 3 : return FileNameFilterSet.FILTER_ID_TXT;
            case 4 : return FileNameFilterSet.FILTER_ID_HTML;
            case 5 : return FileNameFilterSet.FILTER_ID_EXCEL5;
            default : throw new IllegalArgumentException("[CVFileNameFilterSet] Unknown export filter ID : "+exportFilterId);
        }
    }
}
