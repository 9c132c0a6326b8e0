package com.tf.ccdoc;

import com.tf.xcom.cctext.TextRun;
import com.tf.xcom.ccformat.format.CellStyle;
import com.tf.xcom.ccformat.format.FontTable;
import com.tf.xcom.format.FormatCode;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Stand-in for the maker's com.tf.ccdoc.Book2: a workbook, its sheets and the tables they share. */
public class Book2 {
    private final ArrayList<DocumentContext> sheets = new ArrayList<DocumentContext>();
    private int activeSheet, firstVisibleTab;
    private final ArrayList<String> strings = new ArrayList<String>();
    private final HashMap<Integer, TextRun[]> richTexts = new HashMap<Integer, TextRun[]>();
    private FontTable formats;
    private Styles styles;
    private NumberFormats numberFormats;
    private BookInfo info;
    private final ArrayList<Object> listeners = new ArrayList<Object>();

    public Book2() {
        reset();
    }

    /** Empties the book: no sheets, strings or formats beyond the defaults. */
    public void reset() {
        sheets.clear();
        strings.clear();
        richTexts.clear();
        formats = new FontTable();
        styles = new Styles();
        numberFormats = new NumberFormats();
        info = new BookInfo();
        activeSheet = firstVisibleTab = 0;
    }

    /** A new book of n empty sheets named Sheet1..Sheetn. */
    public void init(int n) {
        reset();
        for (int i = 0; i < n; i++) {
            DocumentContext s = new DocumentContext(this, i);
            s.setName("Sheet" + (i + 1));
            sheets.add(s);
        }
    }

    public void setSheets(DocumentContext[] s) {
        sheets.clear();
        for (DocumentContext d : s) sheets.add(d);
        activeSheet = Math.max(0, Math.min(activeSheet, sheets.size() - 1));
    }

    public void setFormats(DocumentContext[] s) { setSheets(s); }

    // sheets
    public int getSheetCount() { return sheets.size(); }
    public DocumentContext getSheet(int i) { return i >= 0 && i < sheets.size() ? sheets.get(i) : null; }
    public DocumentContext getSheetAt(int i) { return getSheet(i); }
    public DocumentContext getContext(int i) { return getSheet(i); }
    public DocumentContext[] getSheets() { return sheets.toArray(new DocumentContext[sheets.size()]); }

    public String[] getSheetNames() {
        String[] n = new String[sheets.size()];
        for (int i = 0; i < n.length; i++) n[i] = sheets.get(i).getName();
        return n;
    }

    public int getActiveSheetIndex() { return activeSheet; }
    public int getActiveIndex() { return activeSheet; }
    /** Activates sheet i and tells the windows showing the book ("activeSheet"). */
    public void setActiveSheetIndex(int i) {
        activeSheet = i;
        PropertyChangeEvent e = new PropertyChangeEvent(this, "activeSheet", null, null);
        for (Object l : getListeners()) if (l instanceof PropertyChangeListener) ((PropertyChangeListener) l).propertyChange(e);
    }
    public void setActiveSheet(int i) { setActiveSheetIndex(i); }
    public void selectSheet(int i) { setActiveSheetIndex(i); }
    public DocumentContext getActiveSheet() { return getSheet(activeSheet); }
    public DocumentContext getCurrentSheet() { return getActiveSheet(); }
    public DocumentContext getDocumentContext() { return getActiveSheet(); }
    public DocumentContext getContext() { return getActiveSheet(); }

    public boolean isSheetHidden(int i) { return getSheet(i) == null || getSheet(i).isHidden(); }

    /** The first visible sheet at or after i, or -1. */
    public int nextVisibleSheet(int i) {
        for (; i < sheets.size(); i++) {
            if (!isSheetHidden(i)) return i;
        }
        return -1;
    }

    public int findVisibleSheet(int i) { return nextVisibleSheet(Math.max(0, i)); }

    /** The last visible sheet before i, or -1. */
    public int previousVisibleSheet(int i) {
        for (i = Math.min(i, sheets.size()) - 1; i >= 0; i--) {
            if (!isSheetHidden(i)) return i;
        }
        return -1;
    }

    public int getPrevVisibleSheetIndex() { return previousVisibleSheet(activeSheet); }

    /** True when a visible sheet lies in from..to-1. */
    public boolean hasVisibleSheetBetween(int from, int to) {
        int i = nextVisibleSheet(Math.max(0, from));
        return i >= 0 && i < to;
    }

    public int getFirstVisibleTab() { return firstVisibleTab; }
    public void setFirstVisibleTab(int i) { firstVisibleTab = Math.max(0, i); }

    /** Activates the position's sheet (when it names one) and selects its cell there. */
    public void select(CellPosition p) {
        if (p.getSheetIndex() >= 0 && p.getSheetIndex() < sheets.size()) activeSheet = p.getSheetIndex();
        DocumentContext s = getActiveSheet();
        if (s != null) s.getSelection().selectCell(p.getRow(), p.getCol());
    }

    // the wheel scrolls the active sheet row by row
    public int getCurrentRow() { return getActiveSheet().getTopRow(); }
    public void setCurrentRow(int row) { getActiveSheet().setTopRow(row); }
    public int getNextRow(int row) { return getActiveSheet().nextVisibleRow(row); }
    public int getPreviousRow() { return getActiveSheet().previousVisibleRow(getCurrentRow()); }

    // shared strings
    public int addString(String s) {
        strings.add(s);
        return strings.size() - 1;
    }

    public int createText(String s) { return addString(s); }
    public String getText(int i) { return i >= 0 && i < strings.size() ? strings.get(i) : null; }
    public TextRun[] getRichText(int i) { return richTexts.get(i); }

    // shared tables
    public FontTable getFontTable() { return formats; }
    public FontTable getFonts() { return formats; }
    public FontTable getFontList() { return formats; }
    public FontTable getWorkbookGlobals() { return formats; }
    public FontTable getFormatTable() { return formats; }
    public FontTable getPalette() { return formats; }
    public FontTable getFormatDefaults() { return formats; }
    public Styles getStyleSheet() { return styles; }
    public Styles getXfTable() { return styles; }
    public Styles getCellFormatList() { return styles; }
    public Styles getCellFormats() { return styles; }
    public Styles getFillFormats() { return styles; }
    public NumberFormats getFormatStore() { return numberFormats; }
    public BookInfo getBookInfo() { return info; }
    public boolean isDate1904() { return info.isDate1904(); }

    /** The number format of a style. */
    public FormatCode getNumberFormat(int styleIndex) { return numberFormats.getFormat(styles.get(styleIndex).getFormatIndex()); }

    // windows showing the book
    public void addListener(Object l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeListener(Object l) { listeners.remove(l); }
    public List<Object> getListeners() { return new ArrayList<Object>(listeners); }

    /** The shapes of the active sheet. */
    public DocumentContext getShapeContainer() { return getActiveSheet(); }

    /** The cell styles (extended formats) by index; index 0 is the default style. */
    public static class Styles {
        private final ArrayList<CellStyle> list = new ArrayList<CellStyle>();

        Styles() {
            add(CellStyle.createDefault());
        }

        public CellStyle get(int i) { return i >= 0 && i < list.size() ? list.get(i) : list.get(0); }

        public int add(CellStyle s) {
            list.add(s);
            s.setXfIndex((short) (list.size() - 1));
            return list.size() - 1;
        }

        public int addStyle(CellStyle s) { return add(s); }

        public int findOrAddStyle(CellStyle s) {
            int i = list.indexOf(s);
            return i >= 0 ? i : add(s);
        }
    }

    /** The number formats by index: the built-in codes 0-49, then those added. */
    public static class NumberFormats {
        private final HashMap<Integer, FormatCode> codes = new HashMap<Integer, FormatCode>();
        private int next = 164;

        NumberFormats() {
            for (int i = 0; i < FormatCode.BUILT_IN.length; i++) {
                if (FormatCode.BUILT_IN[i] != null) codes.put(i, FormatCode.create(FormatCode.BUILT_IN[i]));
            }
        }

        public FormatCode getFormat(int i) {
            FormatCode c = codes.get(i);
            return c != null ? c : codes.get(0);
        }

        /** The index of an equal code, the code added when new. */
        public int addFormat(FormatCode code) {
            for (java.util.Map.Entry<Integer, FormatCode> e : codes.entrySet()) {
                if (e.getValue().getCode().equals(code.getCode())) return e.getKey();
            }
            codes.put(next, code);
            return next++;
        }
    }

    /** Document properties and workbook options. */
    public static class BookInfo {
        private String author, category, description, keywords, title, fileName = "";
        private boolean date1904, precisionAsDisplayed, iteration, skipCalculation, r1c1;
        private boolean hScrollBar = true, vScrollBar = true, sheetTabs = true;
        private short maxIterations = 100;
        private double maxChange = 0.001;

        public void setAuthor(String s) { author = s; }
        public void setCategory(String s) { category = s; }
        public void setDescription(String s) { description = s; }
        public void setKeywords(String s) { keywords = s; }
        public void setTitle(String s) { title = s; }
        /** The opened file's name, for the &F field of headers and footers. */
        public String getFileName() { return fileName; }
        public void setFileName(String s) { fileName = s; }
        public boolean isDate1904() { return date1904; }
        public void setDate1904(boolean b) { date1904 = b; }
        public void setPrecisionAsDisplayed(boolean b) { precisionAsDisplayed = b; }
        public void setIteration(boolean b) { iteration = b; }
        public void setMaxIterations(short n) { maxIterations = n; }
        public void setMaxChange(double d) { maxChange = d; }
        public void setSkipCalculationBeforeSave(boolean b) { skipCalculation = b; }
        public boolean isR1C1ReferenceMode() { return r1c1; }
        public void setR1C1ReferenceMode(boolean b) { r1c1 = b; }
        public boolean isHorizontalScrollBarVisible() { return hScrollBar; }
        public void setHorizontalScrollBarVisible(boolean b) { hScrollBar = b; }
        public boolean isVerticalScrollBarVisible() { return vScrollBar; }
        public void setVerticalScrollBarVisible(boolean b) { vScrollBar = b; }
        public boolean isSheetTabVisible() { return sheetTabs; }
        public void setSheetTabsVisible(boolean b) { sheetTabs = b; }
    }
}
