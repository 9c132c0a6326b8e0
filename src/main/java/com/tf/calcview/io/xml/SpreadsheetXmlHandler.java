/*
 * Builds the workbook model from a SpreadsheetML document that arrives as SAX events. beginElement
 * sends each start tag by namespace to a start handler, which checks nesting and reads attributes.
 * setText gathers character data, and endElement sends the end tag to an end handler that turns
 * the gathered text into values. The handlers share state: flags such as inStyle and
 * inWorksheetOptions record which block is open, style is the style being built, and currentFormat
 * is the sheet that processWorksheet created. The builder's depth and attributeCount hold the
 * current row and column. Styles must be parsed before any element that names them by StyleID, and
 * a Worksheet must start before its Table, Row and Cell elements. flushFormats then writes the
 * active sheet to the document.
 */
package com.tf.calcview.io.xml;

import com.tf.calcview.ui.CalcViewMessages;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.ColumnModel;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.HeaderFooter;
import com.tf.ccdoc.HeaderFooterPart;
import com.tf.ccdoc.RangeSelection;
import com.tf.ccdoc.RowInfo;
import com.tf.xcom.ccformat.format.CellStyle;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccutil.CellRecord;
import com.tf.xcom.format.DateConverter;
import com.tf.xcom.format.FormatCode;
import com.tf.xcom.format.FormatException;
import com.tf.xcom.format.FormatFactory;
import com.tf.xcom.format.LocaleInfo;
import com.tf.xcom.format.NumberFormatter;
import com.tf.xcom.util.NumberUtil;
import com.tf.common.debug.DebugFlags;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads an Excel 2003 XML spreadsheet into the workbook.
 */
public class SpreadsheetXmlHandler extends XmlDocumentBuilder
        implements XmlElementNames, XmlAttributeNames, XmlNamespaces {
    // style being built for the current Style element
    private CellStyle style;
    /**
     * Filled by processStyle and read by lookupStyleId. A StyleID that names a Style not yet
     * parsed is not found, and the caller rejects it as invalid.
     */
    private HashMap styleIds = new HashMap(); // ss:ID -> style index
    /**
     * Set from Table ss:ExpandedRowCount, with -1 meaning the attribute was absent. The end of
     * Table checks the sheet's last row against it.
     */
    private int expandedRowCount;
    private int expandedColumnCount;
    /**
     * Zero-based row shift taken from Table ss:TopCell and added to every Row ss:Index. For
     * example, TopCell="3" gives 2, so a Row with Index="1" lands on row 2.
     */
    private int topCellOffset;
    /**
     * Zero-based column shift taken from Table ss:LeftCell. It is added to Cell ss:Index and is
     * the starting point of the column counter in each row.
     */
    private int leftCellOffset;
    /**
     * Codes that processData or processComment store in dataType. The end of a Data element
     * switches on them to decide which kind of cell value to write.
     */
    public static final byte TYPE_NUMBER   = 1;
    public static final byte TYPE_DATE_TIME  = 2;
    public static final byte TYPE_BOOLEAN   = 3;
    public static final byte TYPE_STRING  = 4;
    public static final byte TYPE_ERROR  = 5;
    public static final byte TYPE_COMMENT = 6;
    /**
     * True from processData until the end of Data. While set, setText appends to textBuffer and
     * HTML formatting elements are allowed.
     */
    private boolean inData = false;
    private byte dataType  = TYPE_NUMBER;
    /**
     * Holds x:Ticked of the current Data element: true for "1", and false for "0" or when the
     * attribute is absent.
     */
    private boolean dataTicked = false;
    /**
     * Collects all text of one Data element, including text split by HTML child elements. It is
     * emptied when that Data element ends.
     */
    private StringBuffer textBuffer;
    /**
     * Text of the current element outside Data, read by the end handlers of x: and o: elements.
     */
    private String text;
    /**
     * Both start at 3 and are set back to 3 for each Worksheet. applyRangeSelection uses a Pane's
     * RangeSelection only when the Pane's Number equals ActivePane.
     */
    private int activePane = 3;
    private int paneNumber = 3;
    /**
     * Taken from a Pane's ActiveRow and ActiveCol and reset to 0 per worksheet. At the end of
     * WorksheetOptions they become the active cell of the sheet's selection.
     */
    private int activeRow = 0;
    private int activeCol = 0;
    /**
     * Taken from ExcelWorkbook/ActiveSheet; it stays 0 if that element is absent. flushFormats
     * passes it to the document.
     */
    private int activeSheet = 0;
    /**
     * The currency symbol and separators are read once, when the handler is built.
     * parseNumberFormatCode uses them to expand named formats such as Currency, Fixed and
     * Standard.
     */
    private final NumberFormatter formatter;
    private final LocaleInfo locale;
    private final String currencySymbol;
    private final char decimalSeparator;
    private final char thousandsSeparator;
    /**
     * True between the start and end of a Style. Borders, Font, Interior and NumberFormat are
     * rejected outside it.
     */
    private boolean inStyle = false;
    /**
     * True inside WorksheetOptions. Most sheet-level x: elements are rejected unless it is set.
     */
    private boolean inWorksheetOptions = false;
    /**
     * True inside DocumentProperties. The o: Author, Category, Created, Description, Keywords and
     * Title elements require it.
     */
    private boolean inDocumentProperties = false;
    /**
     * True inside ExcelWorkbook. It guards the workbook-level x: elements such as Date1904,
     * Iteration and the scroll bar flags.
     */
    private boolean inExcelWorkbook = false;
    // last row and column index of an Excel 2003 worksheet
    private static final int LAST_ROW = 65535;
    /**
     * Used as the upper bound for Column, Cell, Span and MergeAcross values. LAST_ROW plays the
     * same role for rows, Row spans and MergeDown.
     */
    private static final int LAST_COLUMN = 255;

    public SpreadsheetXmlHandler(Book2 document) {
        super(document);
        // -1 marks an absent ExpandedRowCount or ExpandedColumnCount until a Table sets them.
        expandedRowCount = -1;
        expandedColumnCount = -1;
        topCellOffset = 0;
        leftCellOffset = 0;
        formatter = new NumberFormatter();
        locale = FormatFactory.getDefaultLocaleInfo();
        currencySymbol = formatter.getCurrencySymbol();
        decimalSeparator = NumberFormatter.getDecimalSeparator();
        thousandsSeparator = NumberFormatter.getGroupingSeparator();
        textBuffer = new StringBuffer();
    }
    
    /**
     * Checks where each x: element sits and throws SAXException when its parent or the open block
     * is wrong. Values held in element text are read later in endExcelElement. Footer, Header,
     * Layout and PageMargins carry their data in attributes, so their handlers run here.
     */
    protected void startExcelElement(String tag, Attributes attrs) throws SAXException {
        if (tag.equalsIgnoreCase("ExcelWorkbook")) {
            // parentName gives the enclosing element's name. ExcelWorkbook must sit directly under
            // Workbook, and the flag it sets is what the workbook-level checks further down test.
            if (!parentName().equalsIgnoreCase("Workbook")) {
                throw  new SAXException("Invalid ExcelWorkbook");
            }

            // Cleared again in endExcelElement when ExcelWorkbook closes.
            inExcelWorkbook = true;
        } else if (tag.equalsIgnoreCase("WorksheetOptions")) {
            if (!parentName().equalsIgnoreCase("Worksheet")) {
                throw  new SAXException("Invalid WorksheetOptions");
            }

            // The flag stays set until WorksheetOptions closes, so every nested element (Pane,
            // Print, PageSetup, etc.) passes the inWorksheetOptions checks.
            inWorksheetOptions = true;
        } else if (tag.equalsIgnoreCase("ActiveCol")) {
            if (!parentName().equalsIgnoreCase("Pane")) {
                throw  new SAXException("Invalid ActiveCol");
            }
        } else if (tag.equalsIgnoreCase("ActivePane")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid ActivePane");
            }
        } else if (tag.equalsIgnoreCase("ActiveRow")) {
            if (!parentName().equalsIgnoreCase("Pane")) {
                throw  new SAXException("Invalid ActiveRow");
            }
        } else if (tag.equalsIgnoreCase("ActiveSheet")) {
            if (!parentName().equalsIgnoreCase("ExcelWorkbook")) {
                throw  new SAXException("Invalid ActiveSheet");
            }
        } else if (tag.equalsIgnoreCase("AutoFilter")) {
            // Prints a message to standard output and stores nothing. The AutoFilter child
            // elements below are accepted without any placement check.
            System.out.println(CalcViewMessages.getString("ID_FILTER_MSG_DRAWING_OBJ"));
        } else if (tag.equalsIgnoreCase("AutoFilterAnd")
                || tag.equalsIgnoreCase("AutoFilterColumn")
                || tag.equalsIgnoreCase("AutoFilterCondition")
                || tag.equalsIgnoreCase("AutoFilterOr")) {  
            // ignored
        } else if (tag.equalsIgnoreCase("Footer")) {
            // processFooter, processHeader, processLayout and processPageMargins do their own
            // placement checks, requiring a PageSetup parent inside WorksheetOptions.
            processFooter(attrs);
        } else if (tag.equalsIgnoreCase("FreezePanes")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid FreezePanes");
            }
        } else if (tag.equalsIgnoreCase("FrozenNoSplit")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid FrozenNoSplit");
            }
        } else if (tag.equalsIgnoreCase("Header")) {
            processHeader(attrs);
        } else if (tag.equalsIgnoreCase("Layout")) {
            processLayout(attrs);
        } else if (tag.equalsIgnoreCase("LeftColumnRightPane")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid LeftColumnRightPane");
            }
        } else if (tag.equalsIgnoreCase("LeftColumnVisible")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid LeftColumnVisible");
            }
        } else if (tag.equalsIgnoreCase("Number")) {
            // The element is accepted if either condition holds: the WorksheetOptions block is
            // open, or the parent is Pane.
            if (!inWorksheetOptions
                    && !parentName().equalsIgnoreCase("Pane")) {
                throw  new SAXException("Invalid Number");
            }
        } else if (tag.equalsIgnoreCase("PageMargins")) {
            processPageMargins(attrs);
        } else if (tag.equalsIgnoreCase("PageSetup")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid PageSetup");
            }
        } else if (tag.equalsIgnoreCase("Pane")) {
            // Accepted inside the WorksheetOptions block or directly under Panes.
            if (!inWorksheetOptions
                    && !parentName().equalsIgnoreCase("Panes")) {
                throw  new SAXException("Invalid Pane");
            }
        } else if (tag.equalsIgnoreCase("Panes")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid Panes");
            }
        } else if (tag.equalsIgnoreCase("PhoneticText")) {
            // ignored
        } else if (tag.equalsIgnoreCase("ProtectObjects")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid ProtectObjects");
            }
        } else if (tag.equalsIgnoreCase("ProtectScenarios")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid ProtectScenarios");
            }
        } else if (tag.equalsIgnoreCase("ProtectStructure")
                || tag.equalsIgnoreCase("ProtectWindows")) {  
            // ignored
        } else if (tag.equalsIgnoreCase("RangeSelection")) {
            if (!parentName().equalsIgnoreCase("Pane")) {
                throw  new SAXException("Invalid ActiveCol");
            }
        } else if (tag.equalsIgnoreCase("Selected")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid Selected");
            }
        } else if (tag.equalsIgnoreCase("SplitHorizontal")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid SplitHorizontal");
            }
        } else if (tag.equalsIgnoreCase("SplitVertical")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid SplitVertical");
            }
        } else if (tag.equalsIgnoreCase("TopRowBottomPane")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid TopRowBottomPane");
            }
        } else if (tag.equalsIgnoreCase("TopRowVisible")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid TopRowVisible");
            }
        } else if (tag.equalsIgnoreCase("Unsynced")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid Unsynced");
            }
        } else if (tag.equalsIgnoreCase("Visible")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid Unsynced");
            }
        } else if (tag.equalsIgnoreCase("WindowHeight")) {
            if (!parentName().equalsIgnoreCase("ExcelWorkbook")) {
                throw  new SAXException("Invalid WindowTopX");
            }
        } else if (tag.equalsIgnoreCase("WindowTopX")) {
            if (!parentName().equalsIgnoreCase("ExcelWorkbook")) {
                throw  new SAXException("Invalid WindowTopX");
            }
        } else if (tag.equalsIgnoreCase("WindowTopY")) {
            if (!parentName().equalsIgnoreCase("ExcelWorkbook")) {
                throw  new SAXException("Invalid WindowTopY");
            }
        } else if (tag.equalsIgnoreCase("WindowWidth")) {
            if (!parentName().equalsIgnoreCase("ExcelWorkbook")) {
                throw  new SAXException("Invalid WindowWidth");
            }
        } else if (tag.equalsIgnoreCase("Zoom")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid Zoom");
            }
        } else if (tag.equalsIgnoreCase("GridlineColorIndex")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid TN_X_GridlineColorIndex");
            }
        } else if (tag.equalsIgnoreCase("DoNotDisplayGridlines")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid DoNotDisplayGridlines");
            }
        } else if (tag.equalsIgnoreCase("DoNotDisplayZeros")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid DoNotDisplayZeros");
            }
        } else if (tag.equalsIgnoreCase("DisplayFormulas")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid DisplayFormulas");
            }
        } else if (tag.equalsIgnoreCase("DoNotDisplayHeadings")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid DoNotDisplayHeadings");
            }
        } else if (tag.equalsIgnoreCase("DoNotDisplayOutline")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid DoNotDisplayOutline");
            }
        } else if (tag.equalsIgnoreCase("HideHorizontalScrollBar")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid HideHorizontalScrollBar");
            }
        } else if (tag.equalsIgnoreCase("HideVerticalScrollBar")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid HideVerticalScrollBar");
            }
        } else if (tag.equalsIgnoreCase("HideWorkbookTabs")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid HideWorkbookTabs");
            }
        } else if (tag.equalsIgnoreCase("Date1904")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid Date1904");
            }
        } else if (tag.equalsIgnoreCase("PrecisionAsDisplayed")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid PrecisionAsDisplayed");
            }
        } else if (tag.equalsIgnoreCase("Iteration")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid teration");
            }
        } else if (tag.equalsIgnoreCase("MaxIterations")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid MaxIterations");
            }
        } else if (tag.equalsIgnoreCase("MaxChange")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid MaxChange");
            }
        } else if (tag.equalsIgnoreCase("Calculation")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid Calculation");
            }
        } else if (tag.equalsIgnoreCase("DoNotCalculateBeforeSave")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid DoNotCalculateBeforeSave");
            }
        } else if (tag.equalsIgnoreCase("RefModeR1C1")) {
            if (!inExcelWorkbook) {
                throw  new SAXException("Invalid RefModeR1C1");
            }
        } else if (tag.equalsIgnoreCase("FitToPage")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid FitToPage");
            }
        } else if (tag.equalsIgnoreCase("Print")) {
            if (!inWorksheetOptions) {
                throw  new SAXException("Invalid Print");
            }
        } else if (tag.equalsIgnoreCase("ValidPrinterInfo")) {
            // The Print children need both conditions: the WorksheetOptions block must be open and
            // the direct parent must be Print.
            if (!inWorksheetOptions || !parentName().equalsIgnoreCase("Print")) {
                throw  new SAXException("Invalid ValidPrinterInfo");
            }
        } else if (tag.equalsIgnoreCase("PaperSizeIndex")) {
            if (!inWorksheetOptions || !parentName().equalsIgnoreCase("Print")) {
                throw  new SAXException("Invalid PaperSizeIndex");
            }
        } else if (tag.equalsIgnoreCase("FitWidth")) {
            if (!inWorksheetOptions || !parentName().equalsIgnoreCase("Print")) {
                throw  new SAXException("Invalid FitWidth");
            }
        } else if (tag.equalsIgnoreCase("FitHeight")) {
            if (!inWorksheetOptions || !parentName().equalsIgnoreCase("Print")) {
                throw  new SAXException("Invalid FitHeight");
            }
        } else if (tag.equalsIgnoreCase("Scale")) {
            if (!inWorksheetOptions || !parentName().equalsIgnoreCase("Print")) {
                throw  new SAXException("Invalid Scale");
            }
        } else if (tag.equalsIgnoreCase("LeftToRight")) {
            if (!inWorksheetOptions || !parentName().equalsIgnoreCase("Print")) {
                throw  new SAXException("Invalid LeftToRight");
            }
        } else if (tag.equalsIgnoreCase("Gridlines")) {
            if (!inWorksheetOptions || !parentName().equalsIgnoreCase("Print")) {
                throw  new SAXException("Invalid Gridlines");
            }
        }
    }

    /**
     * HTML formatting elements are accepted only inside Data. The markup itself is not kept, only
     * its text through setText.
     */
    protected void startHtmlElement(
            String tag, Attributes attrs) throws SAXException {
        if (!inData) {
            throw  new SAXException("Invalid Data");
        }
    }

    /**
     * Office elements other than DocumentProperties may appear only while DocumentProperties is
     * open. Their text values are stored by endOfficeElement.
     */
    protected void startOfficeElement(
            String tag, Attributes attrs) throws SAXException {
        if (tag.equalsIgnoreCase("Author")) {
            if (!inDocumentProperties) {
                throw  new SAXException("Invalid Author");
            }
        } else if (tag.equalsIgnoreCase("Category")) {
            if (!inDocumentProperties) {
                throw  new SAXException("Invalid Category");
            }
        } else if (tag.equalsIgnoreCase("Created")) {
            if (!inDocumentProperties) {
                throw  new SAXException("Invalid Created");
            }
        } else if (tag.equalsIgnoreCase("Description")) {
            if (!inDocumentProperties) {
                throw  new SAXException("Invalid Description");
            }
        } else if (tag.equalsIgnoreCase("Keywords")) {
            if (!inDocumentProperties) {
                throw  new SAXException("Invalid Keyworkds");
            }
        } else if (tag.equalsIgnoreCase("Title")) {
            if (!inDocumentProperties) {
                throw  new SAXException("Invalid Title");
            }
        } else if (tag.equalsIgnoreCase("DocumentProperties")) {
            // DocumentProperties must sit directly under Workbook. The flag set below is cleared
            // when it ends.
            if (!parentName().equalsIgnoreCase("Workbook")) {
                throw  new SAXException("Invalid OfficeDocumentSettings");
            }

            inDocumentProperties = true;
        }
    }

    protected void startComponentElement(
            String tag, Attributes attrs) throws SAXException {
        // Component-namespace elements are accepted and ignored, whichever name they have.
        if (tag.equalsIgnoreCase("WorksheetOptions")
                || tag.equalsIgnoreCase("DisplayCustomHeaders")
                || tag.equalsIgnoreCase("ComponentOptions")
                || tag.equalsIgnoreCase("Toolbar")
                || tag.equalsIgnoreCase("HideOfficeLogo")) {
            // not implemented 
        }
    }

    /**
     * Handles ss: start tags from their attributes alone. Cell content arrives later as text and
     * is written when Data ends.
     */
    protected void startSpreadsheetElement(
            String tag, Attributes attrs) throws SAXException {
        if (tag.equalsIgnoreCase("Workbook")) {
            //do nothing
        } else if (tag.equalsIgnoreCase("Styles")) {
            processStyles(attrs);
        } else if (tag.equalsIgnoreCase("Style")) {
            // The flag is set before processStyle and is cleared at the end of Style, so the Font,
            // Interior and NumberFormat children are accepted only within this Style.
            inStyle = true;
            processStyle(attrs);
        } else if (tag.equalsIgnoreCase("Alignment")) {
            processAlignment(attrs);
        } else if (tag.equalsIgnoreCase("Borders")) {
            processBorders(attrs);
        } else if (tag.equalsIgnoreCase("Border")) {
            processBorder(attrs);
        } else if (tag.equalsIgnoreCase("Font")) {
            processFont(attrs);
        } else if (tag.equalsIgnoreCase("Interior")) {
            processInterior(attrs);
        } else if (tag.equalsIgnoreCase("NumberFormat")) {
            processNumberFormat(attrs);
        } else if (tag.equalsIgnoreCase("Protection")) {
            //do nothing - protection element is ignored
        } else if (tag.equalsIgnoreCase("Names")) {
            processNames(attrs);
        } else if (tag.equalsIgnoreCase("NamedRange")) {
            processNamedRange(attrs);
        } else if (tag.equalsIgnoreCase("Worksheet")) {
            processWorksheet(attrs);
        } else if (tag.equalsIgnoreCase("Table")) {
            processTable(attrs);
        } else if (tag.equalsIgnoreCase("Column")) {
            processColumn(attrs);
        } else if (tag.equalsIgnoreCase("Row")) {
            processRow(attrs);
        } else if (tag.equalsIgnoreCase("Cell")) {
            processCell(attrs);
        } else if (tag.equalsIgnoreCase("NamedCell")) {
            processNamedCell(attrs);
        } else if (tag.equalsIgnoreCase("Data")) {
            processData(attrs);
        } else if (tag.equalsIgnoreCase("Comment")) {
            processComment(attrs);
        }
    }

    /**
     * Clears text before dispatching, so each element gathers only the text that follows its own
     * start tag. Namespaces are compared without case, and elements in any other namespace are
     * ignored.
     */
    public void beginElement(String ns, String localName, Attributes attrs)
            throws SAXException {
        text = "";
        if (ns.equalsIgnoreCase("urn:schemas-microsoft-com:office:excel")) {
            startExcelElement(localName, attrs);
        } else if (ns.equalsIgnoreCase("http://www.w3.org/TR/REC-html40")) {
            startHtmlElement(localName, attrs);
        } else if (ns.equalsIgnoreCase("urn:schemas-microsoft-com:office:office")) {
            startOfficeElement(localName, attrs);
        } else if (ns.equalsIgnoreCase("urn:schemas-microsoft-com:office:component:spreadsheet")) {
            startComponentElement(localName, attrs);
        } else if (ns.equalsIgnoreCase("urn:schemas-microsoft-com:office:spreadsheet")) {
            startSpreadsheetElement(localName, attrs);
        }
    }

    /**
     * Inside Data every chunk is appended to textBuffer, so text split by HTML child elements is
     * joined. Outside Data the chunks of the current element are joined in text, which the end
     * handlers then read.
     */
    public void setText(String ch) throws SAXException {
        peekElement();
        if (inData) {
            // While Data is open, text from inside HTML children such as bold or font tags is
            // appended here. The Data cell therefore receives the combined plain text.
            textBuffer.append(ch);
        } else {
            text += ch;
        }
    }

    /**
     * Turns the text gathered for an x: element into a setting on the current sheet or on the book
     * info. A parse failure becomes a SAXException. Flag elements such as FreezePanes or
     * DoNotDisplayGridlines act on their presence alone, and their text is not read.
     */
    protected void endExcelElement(String tag)
            throws SAXException {
        if (tag.equalsIgnoreCase("ActiveCol")) {
            int col;
            try {
                col = Integer.parseInt(text);
                activeCol = col;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid ActiveCol");
            }
        } else if (tag.equalsIgnoreCase("ActivePane")) {
            short pane;
            try {
                // The value is narrowed to short and then stored in the int field. For text within
                // the short range it is unchanged.
                pane = (short) Integer.parseInt(text);
                activePane = pane;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid ActivePane");
            }
        } else if (tag.equalsIgnoreCase("ActiveRow")) {
            int row;
            try {
                row = Integer.parseInt(text);
                activeRow = row;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid ActiveRow");
            }
        } else if (tag.equalsIgnoreCase("ActiveSheet")) {
            int index;
            try {
                index = Integer.parseInt(text);
                activeSheet = index;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid ActiveSheet");
            }
        } else if (tag.equalsIgnoreCase("AutoFilter")
                || tag.equalsIgnoreCase("AutoFilterAnd")
                || tag.equalsIgnoreCase("AutoFilterColumn")
                || tag.equalsIgnoreCase("AutoFilterCondition")
                || tag.equalsIgnoreCase("AutoFilterOr")) {
            // AutoFilter information is discarded
        } else if (tag.equalsIgnoreCase("Footer")) {
            // handled on the start element
        } else if (tag.equalsIgnoreCase("FreezePanes")) {
            // currentFormat is the sheet most recently created by processWorksheet, so these
            // options apply to the Worksheet that encloses this WorksheetOptions.
            currentFormat.setFreezePanes(true);
        } else if (tag.equalsIgnoreCase("FrozenNoSplit")) {
            currentFormat.setFrozenNoSplit(true);
        } else if (tag.equalsIgnoreCase("Header")) {
            // handled on the start element
        } else if (tag.equalsIgnoreCase("Layout")) {
            // handled on the start element
        } else if (tag.equalsIgnoreCase("LeftColumnRightPane")) {
            int col;
            try {
                col = Integer.parseInt(text);
                currentFormat.setLeftColumnRightPane(col);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid LeftColumnRightPane");
            }
        } else if (tag.equalsIgnoreCase("LeftColumnVisible")) {
            int col;
            try {
                col = Integer.parseInt(text);
                currentFormat.setLeftColumnVisible(col);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid LeftColumnRightPane");
            }
        } else if (tag.equalsIgnoreCase("Number")) {
            int number;
            try {
                number = Integer.parseInt(text);
                // Only pane numbers 0 to 3 are accepted. The value is kept in paneNumber for the
                // next RangeSelection end.
                if (number < 0 || number > 3) {
                    throw  new SAXException("Invalid Number");
                }

                paneNumber = number;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Number");
            }
        } else if (tag.equalsIgnoreCase("PageMargins")
                || tag.equalsIgnoreCase("PageSetup")) {
        } else if (tag.equalsIgnoreCase("RangeSelection")) {
            try {
                // Any exception raised while parsing the references is reported as a SAXException.
                applyRangeSelection();
            } catch (Exception e) {
                throw  new SAXException("Invalid RangeSelection");
            }
        } else if (tag.equalsIgnoreCase("SplitHorizontal")) {
            int value;
            try {
                value = Integer.parseInt(text);
                applySplitHorizontal(value);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Number");
            }
        } else if (tag.equalsIgnoreCase("SplitVertical")) {
            int value;
            try {
                value = Integer.parseInt(text);
                applySplitVertical(value);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Number");
            }
        } else if (tag.equalsIgnoreCase("TopRowBottomPane")) {
            int row;
            try {
                row = Integer.parseInt(text);
                currentFormat.setTopRowBottomPane(row);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid TopRowBottomPane");
            }
        } else if (tag.equalsIgnoreCase("TopRowVisible")) {
            int row;
            try {
                row = Integer.parseInt(text);
                currentFormat.setTopRowVisible(row);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid TopRowVisible");
            }
        } else if (tag.equalsIgnoreCase("Visible")) {
            // Only the text SheetHidden changes the visibility. Any other text leaves the sheet as
            // it was.
            if (text.equalsIgnoreCase("SheetHidden")) {
                // hidden sheet
                currentFormat.setVisibility((byte) 32);
            }
        } else if (tag.equalsIgnoreCase("Zoom")) {
            float zoom;
            try {
                zoom = Float.parseFloat(text);
                // Zoom is given in percent and stored as a factor. For example, "150" becomes
                // 1.5f.
                currentFormat.setZoom(zoom / 100.0F);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid TopRowVisible");
            }
        } else if (tag.equalsIgnoreCase("GridlineColorIndex")) {
            byte colorIndex;
            try {
                // Byte.parseByte accepts -128 to 127. A larger index such as "200" throws and is
                // reported.
                colorIndex = Byte.parseByte(text);
                currentFormat.setGridlineColorIndex(colorIndex);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid GridlineColorIndex");
            }
        } else if (tag.equalsIgnoreCase("DoNotDisplayGridlines")) {
            currentFormat.setShowGridlines(false);
        } else if (tag.equalsIgnoreCase("DoNotDisplayZeros")) {
            currentFormat.setShowZeros(false);
        } else if (tag.equalsIgnoreCase("DisplayFormulas")) {
            currentFormat.setShowFormulas(true);
        } else if (tag.equalsIgnoreCase("DoNotDisplayHeadings")) {
            currentFormat.setShowHeadings(false);
        } else if (tag.equalsIgnoreCase("DoNotDisplayOutline")) {
            currentFormat.setShowOutline(false);
        } else if (tag.equalsIgnoreCase("HideHorizontalScrollBar")) {
            // These elements change the document's book info rather than the current sheet, so
            // they hold for the whole workbook.
            document.getBookInfo().setHorizontalScrollBarVisible(false);
        } else if (tag.equalsIgnoreCase("HideVerticalScrollBar")) {
            document.getBookInfo().setVerticalScrollBarVisible(false);
        } else if (tag.equalsIgnoreCase("HideWorkbookTabs")) {
            document.getBookInfo().setSheetTabsVisible(false);
        } else if (tag.equalsIgnoreCase("Date1904")) {
            document.getBookInfo().setDate1904(true);
        } else if (tag.equalsIgnoreCase("PrecisionAsDisplayed")) {
            document.getBookInfo().setPrecisionAsDisplayed(true);
        } else if (tag.equalsIgnoreCase("Iteration")) {
            document.getBookInfo().setIteration(true);
        } else if (tag.equalsIgnoreCase("MaxIterations")) {
            short iteration;
            try {
                // Short.parseShort limits MaxIterations to the short range. MaxChange below
                // accepts any double text.
                iteration = Short.parseShort(text);
                document.getBookInfo().setMaxIterations(iteration);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid TopRowVisible");
            }
        } else if (tag.equalsIgnoreCase("MaxChange")) {
            double value;
            try {
                value = Double.parseDouble(text);
                document.getBookInfo().setMaxChange(value);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid TopRowVisible");
            }
        } else if (tag.equalsIgnoreCase("Calculation")) {
        } else if (tag.equalsIgnoreCase("DoNotCalculateBeforeSave")) {
            document.getBookInfo().setSkipCalculationBeforeSave(true);
        } else if (tag.equalsIgnoreCase("RefModeR1C1")) {
            document.getBookInfo().setR1C1ReferenceMode(true);
        } else if (tag.equalsIgnoreCase("PaperSizeIndex")) {
            byte index;
            try {
                index = Byte.parseByte(text);
                // The parsed index is translated by mapPaperSize before it reaches the page setup.
                // An index that mapPaperSize does not list becomes 1.
                currentFormat.getPageSetup().setPaperSize((short) mapPaperSize(index));
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid PaperSizeIndex");
            }
        } else if (tag.equalsIgnoreCase("FitToPage")) {
            currentFormat.getPageSetup().setFitToPage(true);
        } else if (tag.equalsIgnoreCase("FitWidth")) {
            short width;
            try {
                width = Short.parseShort(text);
                currentFormat.getPageSetup().setFitWidth(width);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid PaperSizeIndex");
            }
        } else if (tag.equalsIgnoreCase("FitHeight")) {
            short hegiht;
            try {
                hegiht = Short.parseShort(text);
                currentFormat.getPageSetup().setFitHeight(hegiht);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid FitHeight");
            }
        } else if (tag.equalsIgnoreCase("Scale")) {
            short scale;
            try {
                scale = Short.parseShort(text);
                // Scale is parsed as a short and widened to int for the page setup.
                currentFormat.getPageSetup().setScale((int) scale);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Scale");
            }
        } else if (tag.equalsIgnoreCase("LeftToRight")) {
            currentFormat.getPageSetup().setLeftToRight(true);
        } else if (tag.equalsIgnoreCase("Gridlines")) {
            currentFormat.getPageSetup().setPrintGridlines(true);
        } else if (tag.equalsIgnoreCase("WorksheetOptions")) {
            // Clearing the flag first means that any later sheet-level element outside a
            // WorksheetOptions block is rejected.
            inWorksheetOptions = false;
            RangeSelection selection = currentFormat.getSelection();
            // When no RangeSelection matched the active pane, a selection at the active row and
            // column is built here.
            if (selection == null) {
                selection = new RangeSelection(
                        activeRow
                        , activeCol);
            }

            // Only an empty or single-cell selection is replaced by the active cell. A selection
            // of several cells or ranges read from RangeSelection is kept.
            if (selection.getRangeCount() == 0 || selection.isSingleCell()) {
                selection.setActiveCell(activeRow, activeCol);
                // If the active cell lies in a merged area, a clone of that whole merged range
                // becomes range 0, so the selection covers the merged block. Otherwise range 0 is
                // narrowed to the single active cell.
                CellRange mergedCellRange = findMergedRange(currentFormat
                	, activeRow, activeCol);
                if (mergedCellRange != null) {
                    mergedCellRange = (CellRange)mergedCellRange.clone();
                    selection.setRange(0, mergedCellRange);
                } else {
                    CellRange cellRange = selection.getRange(0);
                    cellRange.setBounds(activeRow, activeCol, activeRow
                            , activeCol);
                }
                
                currentFormat.setSelection(selection);
                // The sheet index is the same counter that processWorksheet increases for each
                // Worksheet, so it names the sheet that is ending.
                selection.setSheetIndex(formatCount);
            }
        } else if (tag.equalsIgnoreCase("ExcelWorkbook")) {
            inExcelWorkbook = false;
        }
    }

    /**
     * Acts only for the Pane whose Number equals ActivePane, using the values read so far. The
     * Pane's text is split at commas and each reference is parsed into its own CellRange. The
     * ranges are added in order before the active cell is set. For example, text with two
     * references separated by a comma gives a selection of two ranges.
     */
    private void applyRangeSelection() throws Exception {
        if (paneNumber == activePane) {
            currentFormat.setActivePane((short) activePane);
            RangeSelection selection = new RangeSelection();
            StringTokenizer token = new StringTokenizer(text, ",");
            while (token.hasMoreTokens()) {
                String cellRefString = token.nextToken();
                CellRange range = new CellRange();
                CellRange.parse(range, 0, 0, 
                        cellRefString, true);
                selection.addRange(range);
            }

            selection.setActiveCell(activeRow, activeCol);
            currentFormat.setSelection(selection);
            selection.setSheetIndex(formatCount);
        }
    }

    /**
     * Stores SplitHorizontal as it stands when the sheet measures in pixels. Otherwise the value
     * goes through XmlUtils.pixelsToPoints and is truncated to int. applySplitVertical follows the
     * same rule.
     */
    private void applySplitHorizontal(int value) {
        if (currentFormat.isPixelUnit()) {
            currentFormat.setHorizontalSplit(value);
        } else {
                int units = (int)XmlUtils.pixelsToPoints(value);
            currentFormat.setHorizontalSplit(units);
        }
    }

    private void applySplitVertical(int value) {
        if (currentFormat.isPixelUnit()) {
            currentFormat.setVerticalSplit(value);
        } else {
                int units = (int)XmlUtils.pixelsToPoints(value);
            currentFormat.setVerticalSplit(units);
        }
    }

    /**
     * At the end of Data, converts the joined text according to dataType and writes it at row
     * depth and column attributeCount. The style index already set on that cell by processCell is
     * read back and passed with each value, so the value keeps its style.
     */
    protected void endSpreadsheetElement(String tag)
            throws SAXException {
        if (tag.equalsIgnoreCase("Data")) {
            String data = textBuffer.toString();
            switch (dataType) {
                case TYPE_NUMBER:
                    double dataValue;
                    try {
                        // Double.parseDouble accepts forms such as "12", "-0.5" or "1.5E3". Empty
                        // or non-numeric text is reported as invalid data.
                        dataValue = Double.parseDouble(data);
                        currentFormat.setNumberValue(depth, attributeCount, dataValue
                                , currentFormat.getCellStyleIndex(depth, attributeCount));
                    } catch (NumberFormatException e) {
                        throw  new SAXException("Invalid Data");
                    }

                    break;
                case TYPE_DATE_TIME:
                    try {
                        // The text must match yyyy-MM-dd'T'HH:mm:ss.SSS. It is read in the default
                        // time zone and turned into a serial number. The Date1904 setting used is
                        // the one read so far, so a Date1904 element after the cells would not
                        // change them.
                        SimpleDateFormat formatter = 
                            new SimpleDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS");
                        Date date = formatter.parse(data);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        double doubleValue =  DateConverter.toSerial(
                            	getDocument().getBookInfo().isDate1904(), calendar);
                        currentFormat.setNumberValue(depth, attributeCount
                        	, doubleValue
                        	, currentFormat.getCellStyleIndex(depth, attributeCount));
                    } catch (Exception e) {
                        if (DebugFlags.DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case TYPE_BOOLEAN:
                    // only "0" and "1" are accepted
                    if (data.equals("0")) {
                        currentFormat.setBooleanValue(depth, attributeCount, false
                                , currentFormat.getCellStyleIndex(depth, attributeCount));
                    } else if (data.equals("1")) {
                        currentFormat.setBooleanValue(depth, attributeCount, true
                                , currentFormat.getCellStyleIndex(depth, attributeCount));
                    } else {
                        throw  new SAXException("Invalid Data");
                    }

                    break;
               case TYPE_ERROR:
                    // parseErrorCode returns -1 for any text it does not list, #CIRC! included, so
                    // that text is rejected.
                    byte error = parseErrorCode(data);
                    if (error == -1) {
                        throw new SAXException("Invalid Data");
                    } else {
                        currentFormat.setErrorValue(depth, attributeCount, 
                                error, currentFormat.getCellStyleIndex(depth, attributeCount));
                    }

                    break;
                case TYPE_STRING:
                    // The text goes into the document's string table, and what addString returns
                    // is stored in the cell.
                    currentFormat.setStringValue(depth, attributeCount, document.addString(data)
                            , currentFormat.getCellStyleIndex(depth, attributeCount));
                    break;
                // TYPE_COMMENT, set for Data inside Comment, ends up here, so comment text is not
                // written to any cell.
                default:
                    break;
            }

            // Both are reset here so that the next Data element starts with an empty buffer and
            // normal text routing.
            inData = false;
            textBuffer.delete(0, textBuffer.length());
        } else if (tag.equalsIgnoreCase("Style")) {
            inStyle = false;
        } else if (tag.equalsIgnoreCase("Table")) {
            // When ss:ExpandedRowCount was given, the sheet's last row plus one must equal it. For
            // example, a count of 10 requires a last row of 9.
            if (expandedRowCount != -1 && expandedRowCount != currentFormat
                    .getLastRow() + 1) {
                if (DebugFlags.DEBUG) System.out.println(">> expandedRowCount : " 
                    + expandedRowCount + " , lastRow + 1 : " 
                    + currentFormat.getLastRow() + 1);
                throw  new SAXException("Invalid Table@ss:ExpandedRowCount");
            }
        }
    }

    /**
     * Each value is the element's text. Created is not stored.
     */
    protected void endOfficeElement(String tag)
            throws SAXException {
        // The text used was gathered since this element's start tag, because beginElement cleared
        // it.
        if (tag.equalsIgnoreCase("Author")) {
            document.getBookInfo().setAuthor(text);
        } else if (tag.equalsIgnoreCase("Category")) {
            document.getBookInfo().setCategory(text);
        } else if (tag.equalsIgnoreCase("Created")) {
            // ignore
        } else if (tag.equalsIgnoreCase("Description")) {
            document.getBookInfo().setDescription(text);
        } else if (tag.equalsIgnoreCase("Keywords")) {
            document.getBookInfo().setKeywords(text);
        } else if (tag.equalsIgnoreCase("Title")) {
            document.getBookInfo().setTitle(text);
        } else if (tag.equalsIgnoreCase("DocumentProperties")) {
            inDocumentProperties = false;
        }
    }

    /**
     * The formats are flushed first. After that the document's active sheet is set from the last
     * ActiveSheet value read, or 0.
     */
    public void flushFormats() throws SAXException {
        super.flushFormats();
        document.setActiveSheet(activeSheet);
    }

    /**
     * HTML elements have no end handler. Text is cleared after every end tag, so text after a
     * child element starts fresh for the next element.
     */
    public void endElement(String ns, String localName)
            throws SAXException {
        if (ns.equalsIgnoreCase("urn:schemas-microsoft-com:office:excel")) {
            endExcelElement(localName);
        } else if (ns.equalsIgnoreCase("urn:schemas-microsoft-com:office:spreadsheet")) {
            endSpreadsheetElement(localName);
        } else if (ns.equalsIgnoreCase("urn:schemas-microsoft-com:office:office")) {
            endOfficeElement(localName);
        }
        text = "";
    }

    /**
     * Checks the Styles element.
     * @param attrs the given attributes
     * @throws org.xml.sax.SAXException if the element is misplaced or has attributes
     */
    protected void processStyles(Attributes attrs)
            throws SAXException {
        if (!parentName().equalsIgnoreCase("Workbook")
                || attrs.getLength() > 0) {
            throw  new SAXException("Invalid Styles");
        }
    }

    /**
     * Starts a new style and registers it under its ss:ID.
     * @param attrs the given attributes
     * @throws org.xml.sax.SAXException if the element is misplaced or has no ss:ID
     */
    protected void processStyle(Attributes attrs)
            throws SAXException {
        // A Style must sit directly under Styles and must have an ss:ID.
        if (!parentName().equalsIgnoreCase("Styles")) {
            throw  new SAXException("Invalid Style");
        }
        String styleId = null;
        if ((styleId = attrs.getValue("ss:ID")) == null) {
            throw  new SAXException("Invalid Style");
        }

        // styleIds is created where it is declared, so this branch is reached only if the map has
        // been set to null.
        if (styleIds == null)  {
            styleIds = new HashMap();
        }

        // The new style starts from the default and is added to the style sheet right away.
        // Alignment, Font and the other children then modify the object held in the style field.
        style = CellStyle.createDefault();
        // register new style in the document
        short index = (short) document.getStyleSheet().addStyle(style);

        // A repeated ss:ID replaces the earlier mapping, so later references resolve to the Style
        // that was parsed last.
        styleIds.put(styleId, new Short(index));
    }

    /**
     * Applies the Alignment element to the current style.
     * @param attrs the given attributes
     * @throws org.xml.sax.SAXException if an attribute value is invalid
     */
    protected void processAlignment(
            Attributes attrs) throws SAXException {
        // With no attributes the style's alignment is left at its default.
        if (attrs.getLength() == 0) {
            return;
        }

        // read attributes
        String horizontal = attrs.getValue("ss:Horizontal");
        String indent = attrs.getValue("ss:Indent");
        // ReadingOrder, Rotate and VerticalText are read, but their values are not applied to the
        // style.
        attrs.getValue("ss:ReadingOrder");
        attrs.getValue("ss:Rotate");
        String shrinkToFit = attrs.getValue("ss:ShrinkToFit");
        String vertical = attrs.getValue("ss:Vertical");
        attrs.getValue("ss:VerticalText");
        String wrapText = attrs.getValue("ss:WrapText");
        // apply attributes's value to style object
        if (horizontal != null && !horizontal.equalsIgnoreCase("Automatic")) {
            if (horizontal.equalsIgnoreCase("Left")) {
                style.setHorizontalAlignment(8388608);
            } else if (horizontal.equalsIgnoreCase("Center")) {
                style.setHorizontalAlignment(16777216);
            } else if (horizontal.equalsIgnoreCase("Right")) {
                style.setHorizontalAlignment(25165824);
            } else if (horizontal.equalsIgnoreCase("Fill")) {
                style.setHorizontalAlignment(33554432);
            } else if (horizontal.equalsIgnoreCase("Justify")) {
                style.setHorizontalAlignment(41943040);
            } else if (horizontal.equalsIgnoreCase("CenterAcrossSelection")) {
                style.setHorizontalAlignment(50331648);
            } else if (horizontal.equalsIgnoreCase("Distributed")) {
                // treated as center
                style.setHorizontalAlignment(16777216);
            } else if (horizontal.equalsIgnoreCase("JustifyDistributed")) {
                // treated as center
                style.setHorizontalAlignment(16777216);
            } else {
                throw  new SAXException("Invalid Alignment@ss:Horizontal : " + horizontal);
            }
        }

        // Any int is accepted as indent, including 0 and negative numbers.
        if (indent != null) {
            int indentLevel;
            try {
                indentLevel = Integer.parseInt(indent);
                style.setIndent(indentLevel);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Alignment@ss:Indent");
            }
        }

        // Only "0" or "1" are accepted. A SAXException thrown inside the try is not a
        // NumberFormatException, so it leaves the method unchanged.
        if (shrinkToFit != null) {
            int sFit = 0;
            try {
                sFit = Integer.parseInt(shrinkToFit);
                if (sFit == 0) {
                    style.setShrinkToFit(false);
                } else if (sFit == 1) {
                    style.setShrinkToFit(true);
                } else {
                    throw  new SAXException("Invalid Alignment@ss:ShrinkToFit");
                }
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Alignment@ss:ShrinkToFit");
            }
        }

        // Unlike Horizontal, there is no Automatic case here, so that value is rejected as
        // invalid.
        if (vertical != null) {
            if (vertical.equalsIgnoreCase("Top")) {
                style.setVerticalAlignment(0);
            } else if (vertical.equalsIgnoreCase("Center")) {
                style.setVerticalAlignment(524288);
            } else if (vertical.equalsIgnoreCase("Bottom")) {
                style.setVerticalAlignment(1048576);
            } else if (vertical.equalsIgnoreCase("Justify")) {
                style.setVerticalAlignment(1572864);
            } else if (vertical.equalsIgnoreCase("Distributed")) {
                // treated as center
                style.setVerticalAlignment(524288);
            } else if (vertical.equalsIgnoreCase("JustifyDistributed")) {
                // treated as center
                style.setVerticalAlignment(524288);
            } else {
                throw  new SAXException("Invalid Alignment@ss:Vertical");
            }
        }

        // WrapText follows the same 0 or 1 rule as ShrinkToFit.
        if (wrapText != null) {
            int wText = 0;
            try {
                wText = Integer.parseInt(wrapText);
                if (wText == 0) {
                    style.setWrapText(false);
                } else if (wText == 1) {
                    style.setWrapText(true);
                } else {
                    throw  new SAXException("Invalid Alignment@ss:ShrinkToFit");
                }
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Alignment@ss:ShrinkToFit");
            }
        }
    }

    protected void processBorders(Attributes attrs)
            throws SAXException {
        // Borders must be inside a Style and carry no attributes. Each edge comes from a separate
        // Border child.
        if (!inStyle || attrs.getLength() > 0) {
            throw  new SAXException("Invalid Borders");
        }
    }

    protected void processBorder(Attributes attrs)
            throws SAXException {
        // A Border needs a Borders parent and an ss:Position. Position picks which edge of the
        // current style changes.
        if (!parentName()
        		.equalsIgnoreCase("Borders")) {
            throw  new SAXException("Invalid Border");
        }

        String position = null;
        if ((position = attrs.getValue("ss:Position")) == null) {
            throw  new SAXException("Invalid Border");
        }

        String color = attrs.getValue("ss:Color");
        String lineStyleStr = attrs.getValue("ss:LineStyle");
        String weight = attrs.getValue("ss:Weight");
        // -1 in either variable means the attribute was absent, so that edge property is left as
        // it was.
        byte lineStyle = -1;
        byte lineColor = -1;
        if (lineStyleStr != null) {
            // parseLineStyle returns -1 for an unknown LineStyle name and -2 for a bad Weight.
            // Each gets its own error message.
            lineStyle = parseLineStyle(lineStyleStr, weight);
            if (lineStyle == -1) {
                throw  new SAXException("Invalid Border@ss:LineStyle");
            } else if (lineStyle == -2) {
                throw  new SAXException("Invalid Border@ss:Weight");
            }

        }

        if (color != null) {
            // parseColor returns index 0 when the text cannot be read as a colour.
            lineColor = parseColor(color);
        }

        // apply attributes's value to style object
        if (position.equalsIgnoreCase("Top")) {
            if (lineStyle > -1) {
                style.setTopBorderStyle(lineStyle);
            }

            if (lineColor > -1) {
                style.setTopBorderColor(lineColor);
            }
        } else if (position.equalsIgnoreCase("Bottom")) {
            if (lineStyle > -1) {
                style.setBottomBorderStyle(lineStyle);
            }

            if (lineColor > -1) {
                style.setBottomBorderColor(lineColor);
            }
        } else if (position.equalsIgnoreCase("Left")) {
            if (lineStyle > -1) {
                style.setLeftBorderStyle(lineStyle);
            }

            if (lineColor > -1) {
                style.setLeftBorderColor(lineColor);
            }
        } else if (position.equalsIgnoreCase("Right")) {
            if (lineStyle > -1) {
                style.setRightBorderStyle(lineStyle);
            }

            if (lineColor > -1) {
                style.setRightBorderColor(lineColor);
            }
        } else if (position.equalsIgnoreCase("DiagonalLeft")) {
            // DiagonalLeft sets diagonal type 1 and DiagonalRight sets 2. Both share one diagonal
            // style and colour, so if both appear, the later Border element sets the type and any
            // values it carries.
            style.setDiagonalType((byte) 1);
            if (lineStyle > -1) {
                style.setDiagonalBorderStyle(lineStyle);
            }

            if (lineColor > -1) {
                style.setDiagonalBorderColor(lineColor);
            }
        } else if (position.equalsIgnoreCase("DiagonalRight")) {
            style.setDiagonalType((byte) 2);
            if (lineStyle > -1) {
                style.setDiagonalBorderStyle(lineStyle);
            }

            if (lineColor > -1) {
                style.setDiagonalBorderColor(lineColor);
            }
        } else {
            throw  new SAXException("Invalid Border");
        }
    }

    /**
     * Processes S Font with the given attributes and stores the
     * resulting font index in the current style.
     * @param attrs the given attributes
     * @exception SAXException if any error occurs 
     */
    protected void processFont(Attributes attrs)
            throws SAXException {
        if (!inStyle) {
            throw  new SAXException("Invalid Font");
        }

        // A Font with no attributes leaves the style's font index untouched.
        if (attrs.getLength() == 0) {
            return;
        }

        // read attributes
        String boldStr = attrs.getValue("ss:Bold");
        String colorStr = attrs.getValue("ss:Color");
        String name = attrs.getValue("ss:FontName");
        String italicStr = attrs.getValue("ss:Italic");
        String outlineStr = attrs.getValue("ss:Outline");
        String shadowStr = attrs.getValue("ss:Shadow");
        String sizeStr = attrs.getValue("ss:Size");
        String strikeStr = attrs.getValue("ss:StrikeThrough");
        String underlineStr = attrs.getValue("ss:Underline");
        String valignStr = attrs.getValue("ss:VerticalAlign");
        attrs.getValue("x:CharSet");
        attrs.getValue("x:Family");
        // apply attributes's value to a copy of the default font
        FontFormat fontFormat = 
            (FontFormat) document.getFontTable()
        		.getFont(CellStyle.createDefault().getFontIndex()).clone() ;

        // Bold, Italic, Outline, Shadow and StrikeThrough accept only "0" or "1". Any other text,
        // such as "true", throws.
        if (boldStr != null) {
            if (boldStr.equals("0")) {
                fontFormat.setBold(false);
            } else if (boldStr.equals("1")) {
                fontFormat.setBold(true);
            } else {
                throw  new SAXException("Invalid Font@ss:Bold");
            }
        }

        if (colorStr != null) {
            byte foreground = parseColor(colorStr);
            fontFormat.setColor(foreground);
        }

        if (name != null) {
            fontFormat.setName(name);
        }

        if (italicStr != null) {
            if (italicStr.equals("0")) {
                fontFormat.setItalic(false);
            } else if (italicStr.equals("1")) {
                fontFormat.setItalic(true);
            } else {
                throw  new SAXException("Invalid Font@ss:Italic");
            }
        }

        if (outlineStr != null) {
            if (outlineStr.equals("0")) {
                fontFormat.setOutline(false);
            } else if (outlineStr.equals("1")) {
                fontFormat.setOutline(true);
            } else {
                throw  new SAXException("Invalid Font@ss:Outline");
            }
        }

        if (shadowStr != null) {
            if (shadowStr.equals("0")) {
                fontFormat.setShadow(false);
            } else if (shadowStr.equals("1")) {
                fontFormat.setShadow(true);
            } else {
                throw  new SAXException("Invalid Font@ss:Shadow");
            }
        }

        // The size is parsed as a double and stored as float. For example, "10.5" becomes 10.5f.
        if (sizeStr != null) {
            double size = 0;
            try {
                size = Double.parseDouble(sizeStr);
                fontFormat.setSize((float) size);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Font@ss:Size");
            }
        }

        if (strikeStr != null) {
            if (strikeStr.equals("0")) {
                fontFormat.setStrikeout(false);
            } else if (strikeStr.equals("1")) {
                fontFormat.setStrikeout(true);
            } else {
                throw  new SAXException("Invalid Font@ss:StrikeThrough");
            }
        }

        if (underlineStr != null) {
            byte underline = parseUnderline(underlineStr);
            if (underline == -1) {
                throw  new SAXException("Invalid Font@ss:Underline");
            }

            fontFormat.setUnderline(underline);
        }

        // None changes nothing. Subscript and Superscript each set only their own flag.
        if (valignStr != null) {
            if (valignStr.equalsIgnoreCase("None")) {
                //ignore
            } else if (valignStr.equalsIgnoreCase("Subscript")) {
                fontFormat.setSubscript(true);
            } else if (valignStr.equalsIgnoreCase("Superscript")) {
                fontFormat.setSuperscript(true);
            } else {
                throw  new SAXException("Invalid Font@ss:VerticalAlign");
            }
        }

        // The edited font is added through addFont, and the index returned becomes the style's
        // font index. Header and footer parts use findOrAddFont instead.
        short fontIndex = (short) document.getFontTable()
        	.addFont(fontFormat);
        style.setFontIndex(fontIndex);
    }

    /**
     * Processes S Interior with the given attributes and applies the
     * fill pattern and colors to the current style.
     * @param attrs the given attributes
     * @exception org.xml.sax.SAXException if any error occurs 
     */
    protected void processInterior(Attributes attrs)
            throws SAXException {
        if (!inStyle) {
            throw  new SAXException("Invalid Interior");
        }

        String colorStr = attrs.getValue("ss:Color");
        String patternStr = attrs.getValue("ss:Pattern");
        String patternColorStr = attrs.getValue("ss:PatternColor");
        // Pattern is read before Color, so the Solid check below is already known when the colour
        // is placed.
        byte pattern = 0;
        boolean backgroundChanged = false;
        if (patternStr != null) {
            pattern = parsePattern(patternStr);
            if (pattern < 0) {
                throw  new SAXException("Invalid Interior@ss:Pattern");
            }

            style.setFillPattern(pattern);
            // solid fill
            if (pattern == 1) {
                backgroundChanged = true;
            }
        }

        // With a Solid pattern, ss:Color becomes the pattern colour. Otherwise it becomes the
        // background colour. A negative colour index is raised to 0.
        if (colorStr != null) {
            byte color = parseColor(colorStr);
            if (color < 0) {
                color = 0;
            }

            if (backgroundChanged) {
                style.setPatternColor(color);
            } else {
                style.setBackgroundColor(color);
            }

        }

        // PatternColor is applied last, so it overrides Color when both are given with Solid.
        // Unlike Color, a negative index here throws.
        if (patternColorStr != null) {
            byte patternColor = parseColor(patternColorStr);
            if (patternColor < 0) {
                throw  new SAXException("Invalid Interior@ss:PatternColor");
            }

            style.setPatternColor(patternColor);
        }
    }

    /**
     * Processes S NumberFormat with the given attributes and stores the
     * format in the current style.
     * @param attrs the given attributes
     * @exception org.xml.sax.SAXException if any error occurs 
     */
    protected void processNumberFormat(
            Attributes attrs) throws SAXException {
        if (!inStyle) {
            throw  new SAXException("Invalid NumberFormat");
        }

        String format = attrs.getValue("ss:Format");
        // An absent or empty ss:Format leaves the style's number format unchanged.
        if (format == null || format.equals("")) {
            return;
        }

        // Named formats are expanded to format codes first. The FormatCode is then stored in the
        // document's format store, and the index returned is set on the style.
        String code = parseNumberFormatCode(format);
        try {
            FormatCode formatCode = new FormatCode(code);
            style.setFormatIndex(document.getFormatStore()
            	.addFormat(formatCode));
        } catch (FormatException e) {
            // invalid format codes are ignored
        }
    }

    protected void processNames(Attributes attrs)
            throws SAXException {
        // Names is accepted under Workbook or Worksheet. Neither it nor NamedRange stores
        // anything, since both only check placement.
        if (!parentName().equalsIgnoreCase("Workbook")
                && !parentName().equalsIgnoreCase("Worksheet")) {
            throw  new SAXException("Invalid Names");
        }

    }

    protected void processNamedRange(
            Attributes attrs) throws SAXException {
        if (!parentName().equalsIgnoreCase("Names")) {
            throw  new SAXException("Invalid NamedRange");
        }
    }

    /**
     * Starts a new sheet named by ss:Name.
     * @param attrs the given attributes
     * @exception org.xml.sax.SAXException if any error occurs 
     */
    protected void processWorksheet(Attributes attrs)
            throws SAXException {
        // A Worksheet must sit under Workbook and must have an ss:Name. It starts a new sheet that
        // all later sheet elements write to.
        String name = null;
        if (!parentName().equalsIgnoreCase("Workbook")) {
            throw new SAXException("Invalid Worksheet");
        }

        if ((name = attrs.getValue("ss:Name")) == null) {
            throw  new SAXException("Invalid Worksheet@ss:Name");
        }

        // The counter is raised before createFormat, so each new sheet gets the next value.
        // WorksheetOptions and RangeSelection later use the same value as the sheet index.
        formatCount++;
        currentFormat = createFormat(formatCount);
        currentFormat.setName(name);
        formats.add(currentFormat);
        // These are reset so that the active cell and pane of the previous sheet do not carry
        // over. The row and column counters are reset in processTable.
        activeRow = activeCol = 0;
        activePane = paneNumber = 3;
    }

    /**
     * Reads the Table attributes of the current sheet.
     * @param attrs the given attributes
     * @exception org.xml.sax.SAXException if any error occurs 
     */
    protected void processTable(Attributes attrs)
            throws SAXException {
        if (!parentName().equalsIgnoreCase("Worksheet")) {
            throw  new SAXException("Invalid Table");
        }

        // apply them to current(latest pushed) worksheet
        String defaultColumnWidth = attrs.getValue("ss:DefaultColumnWidth");
        String defaultRowHeight = attrs.getValue("ss:DefaultRowHeight");
        String expandedColumnCount = attrs.getValue("ss:ExpandedColumnCount");
        String expandedRowCount = attrs.getValue("ss:ExpandedRowCount");
        String leftCell = attrs.getValue("ss:LeftCell");
        String styleId = attrs.getValue("ss:StyleID");
        String topCell = attrs.getValue("ss:TopCell");
        attrs.getValue("x:FullColumns");
        attrs.getValue("x:FullRows");
        // initialization
        this.expandedColumnCount = -1;
        this.expandedRowCount = -1;
        // DefaultColumnWidth is given in points. It is converted to twips and then to column width
        // units before being stored as the sheet default.
        if (defaultColumnWidth != null) {
            try {
                double width = Double.parseDouble(defaultColumnWidth);
                if (width < 0) {
                    throw  new SAXException("Invalid Table@ss:ExpandedRowCount");
                }

                int defaultWidth = 
                NumberUtil.twipsToWidthUnits(NumberUtil.pointsToTwips(width));
                currentFormat.getColumnModel().setDefaultWidth((short) defaultWidth);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Table@ss:DefaultColumnWidth");
            }
        }

        if (defaultRowHeight != null) {
            try {
                double height = Double.parseDouble(defaultRowHeight);
                if (height < 0) {
                    throw  new SAXException("Invalid Table@ss:ExpandedRowCount");
                }

                // DefaultRowHeight in points is stored in twips, truncated to short.
                currentFormat.setDefaultRowHeight((short) NumberUtil.pointsToTwips(height));
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Table@ss:DefaultRowHeight");
            }
        }

        if (expandedColumnCount != null) {
            try {
                int colCount = Integer.parseInt(expandedColumnCount);
                if (colCount < 0) {
                    throw  new SAXException("Invalid Table@ss:ExpandedRowCount");
                }

                this.expandedColumnCount = colCount;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Table@ss:ExpandedColCount");
            }
        }

        if (expandedRowCount != null) {
            try {
                int rowCount = Integer.parseInt(expandedRowCount);
                // ExpandedRowCount may be 0 to 65536. The sheet's row range is set to 0 through
                // count minus 1, so a count of 0 gives the range 0 to -1.
                if (rowCount < 0 || rowCount > LAST_ROW + 1) {
                    throw  new SAXException("Invalid Table@ss:ExpandedRowCount");
                }

                this.expandedRowCount = rowCount;
                currentFormat.setRowRange(0, this.expandedRowCount - 1);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Table@ss:ExpandedRowCount");
            }
        }

        // LeftCell and TopCell are 1-based, and values below 1 are rejected. For example,
        // LeftCell="3" makes leftCellOffset 2. When an attribute is absent its offset goes back to
        // 0.
        if (leftCell != null) {
            try {
                int col = Integer.parseInt(leftCell);
                if (col < 1) {
                    throw  new SAXException("Invalid Table@ss:LeftCell");
                }

                leftCellOffset = col - 1;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Table@ss:LeftCell");
            }
        } else {
            leftCellOffset = 0;
        } 

        // A Table StyleID becomes the sheet's default style. All 256 column entries, 0 to 255, are
        // rebuilt with that style and the default width set above. Width must therefore be handled
        // before this step.
        if (styleId != null) {
                short defaultStyleId = lookupStyleId(styleId);
                if (defaultStyleId < 0) {
                    throw  new SAXException("Invalid Row@ss:StyleID");
                } else {
                    currentFormat.setDefaultStyleIndex(defaultStyleId);
                    // update all column information using the default style id
                    ColumnModel model = currentFormat.getColumnModel();
                    for (int col = 0; col <= 255; col++) {
                        ColumnInfo info = createColumn(col, col
                                , currentFormat.getColumnModel().getDefaultWidth(), defaultStyleId);
                        model.setColumn(col, info);
                    }

                }
        }

        if (topCell != null) {
            try {
                int row = Integer.parseInt(topCell);
                if (row < 1) {
                    throw  new SAXException("Invalid Table@ss:TopCell");
                }

                topCellOffset = row - 1;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Table@ss:TopCell");
            }
        } else {
            topCellOffset = 0;
        }
        // Both counters start at -1, so the first Row without ss:Index becomes row 0 and the first
        // Column without ss:Index becomes column 0.
        attributeCount = -1;
        depth = -1;
    }

    /**
     * Overridable factory for the column entries that processTable and processColumn store.
     */
    protected ColumnInfo createColumn(
            int startIndex, int endIndex, short standardWidth
            , short styleId) {
        return new ColumnInfo(startIndex, endIndex, standardWidth
                , styleId);
    }

    /**
     * Overridable factory for the row entries of processRow; the new row is stored in the sheet.
     */
    protected RowInfo createRow(int row) {
        RowInfo info = new RowInfo(row);
        currentFormat.setRow(row, info);
        return info;
    }

    /**
     * Reads a Column element of the current table.
     * @param attrs the given attributes
     * @throws org.xml.sax.SAXException if any error occurs 
     */
    protected void processColumn(Attributes attrs)
            throws SAXException {
        // A Column must sit directly under Table. The column counter it advances is the same
        // attributeCount that cells use, and processRow later resets it.
        if (!parentName().equalsIgnoreCase("Table")) {
            throw  new SAXException("Invalid Column");
        }

        // Caption and AutoFitWidth are read but not applied.
        attrs.getValue("c:Caption");
        attrs.getValue("ss:AutoFitWidth");
        String hiddenStr = attrs.getValue("ss:Hidden");
        String index = attrs.getValue("ss:Index");
        String span = attrs.getValue("ss:Span");
        String styleId = attrs.getValue("ss:StyleID");
        String width = attrs.getValue("ss:Width");

        ColumnInfo columnInfo;

        // ss:Index is 1-based and is not shifted by LeftCell. Without it, the column after the
        // previous one is used. Either way the result must stay within 0 to 255.
        if (index != null) {
            try {
                int col = Integer.parseInt(index);
                if (col < 1 || col - 1 > LAST_COLUMN) {
                    throw  new SAXException("Invalid Column@ss:Index");
                }

                attributeCount = col - 1;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Column@ss:Index");
            }
        } else {
            attributeCount += 1;
            if (attributeCount > LAST_COLUMN) {
                throw  new SAXException("Invalid Column");
            }
        }

        // An entry that already exists, such as one built from a Table StyleID, is updated in
        // place. Otherwise a new one is stored with the default width and style 0.
        columnInfo = currentFormat.getColumnModel()
            .getColumn(attributeCount);
        if (columnInfo == null) {
            columnInfo = createColumn(attributeCount, attributeCount
                    , currentFormat.getColumnModel().getDefaultWidth(), (short) 0);
            currentFormat.getColumnModel().setColumn(attributeCount
                    , columnInfo);
        }

        if (hiddenStr != null) {
            if (hiddenStr.equals("0")) {
                columnInfo.setHidden(false);
            } else if (hiddenStr.equals("1")) {
                columnInfo.setHidden(true);
            } else {
                throw  new SAXException("Invalid Column@ss:Hidden");
            }
        }

        if (styleId != null) {
            short defaultStyleId = lookupStyleId(styleId);
            if (defaultStyleId < 0) {
                throw  new SAXException("Invalid Column@ss:StyleID");
            }

            columnInfo.setStyleIndex(defaultStyleId);
        }

        // Width in points is converted to column width units the same way as the Table default
        // width.
        if (width != null) {
            try {
                double dWidth = Double.parseDouble(width);
                int widthUnits = 
                	NumberUtil.twipsToWidthUnits(NumberUtil.pointsToTwips(dWidth));
                columnInfo.setWidth((short) widthUnits);
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Column@ss:Width");
            }

        }

        // Span copies the finished entry to the next diff columns and moves the counter to the
        // last of them. For example, Index="2" with Span="3" fills columns 1 to 4, and the next
        // Column without Index lands on column 5.
        if (span != null) {
            try {
                int diff = Integer.parseInt(span);
                if (diff < 0 || diff > LAST_COLUMN - attributeCount) {
                    throw  new SAXException("Invalid Column@ss:Span");
                }

                for (int i = attributeCount + 1; i <= attributeCount + diff; 
					i++) {
                    ColumnInfo info = (ColumnInfo) columnInfo.clone();
                    currentFormat.getColumnModel().setColumn(i
                        	, info);
                }
                attributeCount += diff;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Column@ss:Span");
            }
        }
    }

    /**
     * Reads a Row element of the current table.
     * @param attrs the given attributes
     * @throws org.xml.sax.SAXException if any error occurs 
     */
    protected void processRow(Attributes attrs)
            throws SAXException {
        // A Row must sit directly under Table. It sets depth, the current row, and rewinds the
        // column counter for its cells.
        if (!parentName().equalsIgnoreCase("Table")) {
            throw  new SAXException("Invalid Row");
        }

        attrs.getValue("c:Caption");
        String aFdisplayStr = attrs.getValue("ss:AutoFitHeight");
        String hiddenStr = attrs.getValue("ss:Hidden");
        String index = attrs.getValue("ss:Index");
        String span = attrs.getValue("ss:Span");
        String styleId = attrs.getValue("ss:StyleID");
        String height = attrs.getValue("ss:Height");
        // ss:Index is 1-based and shifted by TopCell. For example, TopCell="3" with Index="1"
        // gives row 2. The bound check keeps the result at or below 65535.
        if (index != null) {
            try {
                int row = Integer.parseInt(index);
                if (row < 1 || row - 1 > LAST_ROW - this.topCellOffset) {
                    throw  new SAXException("Invalid Row@ss:Index");
                }

                depth = row - 1 + this.topCellOffset;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Row@ss:Index");
            }
        } else {
            // Without ss:Index the row after the previous one is used, which is row 0 for the
            // first Row of a table.
            depth += 1;
            if (depth > LAST_ROW) {
                throw  new SAXException("Invalid Row");
            }
        }
        
        // Rewinding to leftCellOffset - 1 makes the first Cell without ss:Index land on column
        // leftCellOffset.
        attributeCount = -1 + leftCellOffset;

        // An existing row entry is reused. Otherwise createRow stores a new one in the sheet.
        RowInfo rowInfo = currentFormat.getRow(
                depth);
        if (rowInfo == null) {
            rowInfo = createRow(depth);
        }

        if (hiddenStr != null) {
            if (hiddenStr.equals("0")) {
                rowInfo.getRowFormat().setHidden(false);
            } else if (hiddenStr.equals("1")) {
                rowInfo.getRowFormat().setHidden(true);
            } else {
                throw  new SAXException("Invalid Row@ss:Hidden");
            }
        }

        if (styleId != null) {
                short defaultStyleId = lookupStyleId(styleId);
                if (defaultStyleId < 0) {
                    throw  new SAXException("Invalid Row@ss:StyleID");
                } else {
                    rowInfo.getRowFormat().setStyleIndex(defaultStyleId);
                }
        }

        // AutoFitHeight works in reverse: "0" marks the height as custom and "1" clears the custom
        // mark.
        if (aFdisplayStr != null) {
            if (aFdisplayStr.equals("0")) {
                rowInfo.getRowFormat().setCustomHeight(true);
            } else if (aFdisplayStr.equals("1")) {
                rowInfo.getRowFormat().setCustomHeight(false);
            } else {
                throw  new SAXException("Invalid Row@ss:Hidden");
            }
        }

        // Height in points is stored in twips, truncated to short.
        if (height != null) {
            try {
                double dHeight = Double.parseDouble(height);
                rowInfo.getRowFormat().setHeight((short) NumberUtil.pointsToTwips(dHeight));
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Row@ss:Height");
            }
        }

        // Span copies the finished row entry to the next diff rows and moves depth to the last of
        // them. For example, depth 4 with Span="2" fills rows 5 and 6, and the next Row without
        // Index is row 7.
        if (span != null) {
            try {
                int diff = Integer.parseInt(span);
                if (diff < 0 || diff > LAST_ROW - depth) {
                    throw  new SAXException("Invalid Row@ss:Span");
                }

                for (int i = depth + 1; i <= depth + diff; i++) {
                    currentFormat.setRow(i
                    	, (RowInfo) rowInfo.clone());
                }
                depth += diff;
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Row@ss:Span");
            }
        }
    }

    /**
     * Reads a Cell element of the current row: position, style,
     * merged area and formula.
     * @throws org.xml.sax.SAXException if any error occurs 
     */
    protected void processCell(Attributes attributes)
            throws SAXException {
        // A Cell must sit directly under Row. It fixes the column for the Data that follows and
        // applies style and merge settings there.
        if (!parentName().equalsIgnoreCase("Row")) {
            throw  new SAXException("Invalid Cell");
        }
        // PasteFormula, ArrayRange, HRef and HRefScreenTip are read but not applied.
        attributes.getValue("c:PasteFormula");
        attributes.getValue("ss:ArrayRange");
        String formulaStr = attributes.getValue("ss:Formula");
        attributes.getValue("ss:HRef");
        String columnIndex = attributes.getValue("ss:Index");
        String mergeAcrossStr = attributes.getValue("ss:MergeAcross");
        String mergeDownStr = attributes.getValue("ss:MergeDown");
        String styleIdStr = attributes.getValue("ss:StyleID");
        attributes.getValue("x:HRefScreenTip");

        // ss:Index is 1-based and shifted by LeftCell. For example, LeftCell="2" with Index="3"
        // gives column 3.
        if (columnIndex != null) {
            try {
                int col = Integer.parseInt(columnIndex);
                if (col < 1 || col - 1 > LAST_COLUMN - leftCellOffset) {
                    throw  new SAXException("Invalid Cell@ss:Index");
                }

                attributeCount = col - 1 + leftCellOffset; 
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid Cell@ss:Index");
            }
        } else {
            attributeCount += 1;
        }

        // skip cells covered by a merged range
        CellRange range = findMergedRange(
                currentFormat, depth, attributeCount);
        if (range != null) {
            attributeCount = range.getLastColumn() + 1;
        }

        // This check comes after the skip, so a column pushed past 255 by counting or skipping is
        // rejected as well.
        if (depth < 0 || depth > LAST_ROW
                || attributeCount < 0 || attributeCount > LAST_COLUMN) {
            throw  new SAXException("Invalid Cell");
        }

        // The style is set before the merge step because applyCellStyle reads this cell's style
        // index.
        if (styleIdStr != null) {
            short styleId = lookupStyleId(styleIdStr);
            if (styleId < 0) {
                throw  new SAXException("Invalid Cell@ss:StyleID");
            }
            currentFormat.setCellStyleIndex(
                    depth, attributeCount, styleId);
        }

        // The merge range starts at this cell and is extended right by MergeAcross and down by
        // MergeDown. Each extent must stay within the sheet bounds.
        if (mergeAcrossStr != null || mergeDownStr != null) {
            CellRange cellRange = 
                new CellRange(depth, attributeCount
                        , depth, attributeCount);
            if (mergeAcrossStr != null) {
                try {
                    int diff = Integer.parseInt(mergeAcrossStr);
                    if (diff < 0 || diff > LAST_COLUMN - attributeCount) {
                        throw new SAXException("Invalid Cell@ss:MergeAcross");
                    }

                    cellRange.setLastColumn(attributeCount + diff);
                } catch (NumberFormatException e) {
                    throw  new SAXException("Invalid Cell@ss:MergeAcross");
                }
            }

            if (mergeDownStr != null) {
                try {
                    int diff = Integer.parseInt(mergeDownStr);
                    if (diff < 0 || diff > LAST_ROW - depth) {
                        throw new SAXException("Invalid Cell@ss:MergeDown");
                    }

                    cellRange.setLastRow(depth + diff);
                } catch (NumberFormatException e) {
                    throw  new SAXException("Invalid Cell@ss:MergeDown");
                }
            }

            applyCellStyle(cellRange
                	, currentFormat.getCellStyleIndex(depth
                		, attributeCount));
        }

        // The formula text is only passed to validateFormula, which accepts it in this class. The
        // formula is not stored on the cell.
        if (formulaStr != null) {
            if (!validateFormula(
                    formulaStr, formatCount, depth, attributeCount)) {
                throw  new SAXException("Invalid Cell@ss:Formula");
            }
        }
    }

    /**
     * Validate whether the formula is valid or not for the given position.
     * @param formula the formula string
     * @param sheetIndex the sheet index
     * @param rowIndex the row index
     * @param colIndex the column index
     * @return true if valid, false otherwise
     */
    protected boolean validateFormula(
            String formula, int sheetIndex, int rowIndex, int colIndex) {
        // Returns true for every input in this class. Subclasses may override it to reject
        // formulas.
        return true;
    }

    /**
     * Marks every cell in the range with a merged copy of the given style, then records the range
     * as merged. If the style is already marked merged, only the range is recorded. For example,
     * rows 0 to 1 and columns 0 to 2 restyle six cells.
     */
    protected void applyCellStyle(
            CellRange range
            , short styleId) {
        CellStyle style = currentFormat
            .getCellStyle((int) styleId);
        if (!style.isMerged()) {
            CellStyle dupStyle = 
                style.copy();
            dupStyle.setMerged(true);
            // findOrAddStyle returns the index of the merged copy. The copy is registered in the
            // style sheet before any cell refers to it.
            short dupStyleId = (short)
        	document.getStyleSheet().findOrAddStyle(dupStyle);
            for (int i = range.getFirstRow(); i <= range.getLastRow(); i++) {
                for (int j = range.getFirstColumn(); j <= range.getLastColumn(); j++) {
                    CellRecord cellRec = 
                        currentFormat.getCell(i, j);
                    // A cell that already holds a record takes the new index on that record. An
                    // empty or missing cell gets it through setCellStyleIndex.
                    if (cellRec != null && !cellRec.isEmpty()) {
                        cellRec.setStyleIndex(dupStyleId);
                    } else {
                        currentFormat.setCellStyleIndex(i, j
                        	, dupStyleId);
                    }
                }
            }
        }
        currentFormat.getMergedCells().addRange(range);
    }

    protected void processNamedCell(
            Attributes attrs)
            throws SAXException {
        // NamedCell is only checked for placement under Cell, and nothing is stored.
        if (!parentName().equalsIgnoreCase("Cell")) {
            throw new SAXException("Invalid NamedCell");
        }
    }

    /**
     * Reads the ss:Type and x:Ticked attributes of a Data element.
     * @param attrs the given attributes
     * @throws org.xml.sax.SAXException if any error occurs
     */
    protected void processData(Attributes attrs) throws SAXException {
        String type = attrs.getValue("ss:Type");
        String ticked = attrs.getValue("x:Ticked");

        // Data under Cell must carry ss:Type, and Data under Comment must not. Any other pairing
        // or parent is rejected.
        if (!((parentName().equalsIgnoreCase("Cell") && type != null)
                || (parentName().equalsIgnoreCase("Comment")
                && type == null))) {
            throw  new SAXException("Invalid Data@ss:Type");
        }

        if (type == null) {
            dataType = TYPE_COMMENT;
        } else if (type.equalsIgnoreCase("Number")) {
            dataType = TYPE_NUMBER;
        } else if (type.equalsIgnoreCase("DateTime")) {
            dataType = TYPE_DATE_TIME;
        } else if (type.equalsIgnoreCase("Boolean")) {
            dataType = TYPE_BOOLEAN;
        } else if (type.equalsIgnoreCase("String")) {
            dataType = TYPE_STRING;
        } else if (type.equalsIgnoreCase("Error")) {
            dataType = TYPE_ERROR;
        } else {
            throw  new SAXException("Invalid Data@ss:Type");
        }

        // x:Ticked accepts only "0" or "1". When it is absent, dataTicked is cleared, so no value
        // carries over from the previous Data element.
        if (ticked != null) {
            if (ticked.equals("0")) {
                dataTicked = false;
            } else if (ticked.equals("1")) {
                dataTicked = true;
            } else {
                throw  new SAXException("Invalid Data@ss:Ticked");
            }
        } else {
            dataTicked = false;
        }

        // The flag is set only after all checks pass. From here on, setText sends text to
        // textBuffer.
        inData = true;
    }

    protected void processComment(
            Attributes attrs)
            throws SAXException {
        if (!parentName().equalsIgnoreCase("Cell")) {
            throw new SAXException("Invalid Comment");
        }

        // Marks the Comment's Data as comment text, which the end of Data does not write to any
        // cell.
        dataType = TYPE_COMMENT;
    }

    /**
     * Overridable factory for the header and footer objects built by processHeader and
     * processFooter.
     */
    protected HeaderFooter createHeaderFooter() {
        return new HeaderFooter(document);
    }

    protected void processFooter(Attributes attrs)
            throws SAXException {
        // Footer must sit under PageSetup inside WorksheetOptions. x:Data and x:Margin are handled
        // independently, so either may be given alone.
        if (!inWorksheetOptions || !parentName()
                .equalsIgnoreCase("PageSetup")) {
            throw  new SAXException("Invalid Footer");
        }

        String data = attrs.getValue("x:Data");
        if (data != null) {
            // splitHeaderFooter gives the left, centre and right sections. A section is null when
            // its &L, &C or &R code is absent, and that side of the footer stays unset.
            String[] text = splitHeaderFooter(data);

            HeaderFooter footer = 
                createHeaderFooter();
            if (text != null && text[0] != null) {
                HeaderFooterPart[] parts 
                = parseHeaderFooterParts(
                		text[0]);
                footer.setLeft(parts);
            }

            if (text != null && text[1] != null) {
                HeaderFooterPart[] parts = 
                	parseHeaderFooterParts(
                		text[1]);
                footer.setCenter(parts);
            }

            if (text != null && text[2] != null) {
                HeaderFooterPart[] parts = 
                	parseHeaderFooterParts(
                		text[2]);
                footer.setRight(parts);
            }

            // The footer is stored only when x:Data is given. A Margin alone changes only the
            // footer margin.
            currentFormat.getPageSetup().setFooter(footer);
        }

        String marginStr = attrs.getValue("x:Margin");
        if (marginStr != null) {
            try {
                double margin = Double.parseDouble(marginStr);
                // The margin is given in inches and is converted by convertMargin using the
                // sheet's metric setting.
                currentFormat.getPageSetup().setFooterMargin(convertMargin(margin));
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid x:Margin");
            }
        }

    }

    protected void processHeader(Attributes attrs)
            throws SAXException {
        // Header follows the same rules as Footer but fills the header and header margin of the
        // page setup.
        if (!inWorksheetOptions || !parentName()
                .equalsIgnoreCase("PageSetup")) {
            throw  new SAXException("Invalid Header");
        }

        String data = attrs.getValue("x:Data");
        if (data != null) {
            String[] text = splitHeaderFooter(data);

            HeaderFooter header = 
                createHeaderFooter();
            if (text != null && text[0] != null) {
                HeaderFooterPart[] parts = 
                	parseHeaderFooterParts(
                		text[0]);
                header.setLeft(parts);
            }

            if (text != null && text[1] != null) {
                HeaderFooterPart[] parts =
                	 parseHeaderFooterParts(
                		text[1]);
                header.setCenter(parts);
            }

            if (text != null && text[2] != null) {
                HeaderFooterPart[] parts = 
                	parseHeaderFooterParts(
                		text[2]);
                header.setRight(parts);
            }

            currentFormat.getPageSetup().setHeader(header);
        }

        String marginStr = attrs.getValue("x:Margin");
        if (marginStr != null) {
            try {
                double margin = Double.parseDouble(marginStr);
                currentFormat.getPageSetup().setHeaderMargin(convertMargin(margin));
            } catch (NumberFormatException e) {
                throw  new SAXException("Invalid x:Margin");
            }
        }

    }

    protected void processPageMargins(Attributes attrs)
            throws SAXException {
        // Each of the four margins is optional and given in inches. A value that is present is
        // parsed and converted by convertMargin before it is stored. An unparsable value throws
        // with that attribute's name.
        if (!inWorksheetOptions || !parentName()
                .equalsIgnoreCase("PageSetup")) {
            throw  new SAXException("Invalid PageMargins");
        }

        String marginB = attrs.getValue("x:Bottom");
        String marginL = attrs.getValue("x:Left");
        String marginR = attrs.getValue("x:Right");
        String marginT = attrs.getValue("x:Top");

        double d_b = 0;
        if (marginB != null) {
            try {
                d_b = Double.parseDouble(marginB);
                currentFormat.getPageSetup().setBottomMargin(convertMargin(d_b));
            } catch (NumberFormatException nfe) {
                throw  new SAXException("Invalid x:Bottom");
            }
        }

        double d_l = 0;
        if (marginL != null) {
            try {
                d_l = Double.parseDouble(marginL);
                currentFormat.getPageSetup().setLeftMargin(convertMargin(d_l));
            } catch (NumberFormatException nfe) {
                throw  new SAXException("Invalid x:Left");
            }
        }

        double d_r = 0;
        if (marginR != null) {
            try {
                d_r = Double.parseDouble(marginR);
                currentFormat.getPageSetup().setRightMargin((double) convertMargin(d_r));
            } catch (NumberFormatException nfe) {
                throw  new SAXException("Invalid x:Right");
            }
        }

        double d_t = 0;
        if (marginT != null) {
            try {
                d_t = Double.parseDouble(marginT);
                currentFormat.getPageSetup().setTopMargin(convertMargin(d_t));
            } catch (NumberFormatException nfe) {
                throw  new SAXException("Invalid x:Top");
            }
        }
    }

    /**
     * Reads page orientation and centering.
     * @param attrs the given attributes
     * @throws org.xml.sax.SAXException if the element is misplaced
     */
    protected void processLayout(
            Attributes attrs) throws SAXException {
        // Only Landscape changes the orientation, and only "1" turns centring on. Other values
        // leave the page setup as it was rather than clearing it.
        if (!inWorksheetOptions || !parentName().equalsIgnoreCase("PageSetup"))
            throw  new SAXException("Invalid Layout");
        String orientation = attrs.getValue("x:Orientation");
        String centerHoriz = attrs.getValue("x:CenterHorizontal");
        String centerVert = attrs.getValue("x:CenterVertical");

        if (orientation != null && orientation
                .equalsIgnoreCase("Landscape")) {
            currentFormat.getPageSetup().setLandscape(true);
        }

        if (centerHoriz != null && centerHoriz.equalsIgnoreCase("1")) {
            currentFormat.getPageSetup().setCenterHorizontally(true);
        }

        if (centerVert != null && centerVert.equalsIgnoreCase("1")) {
            currentFormat.getPageSetup().setCenterVertically(true);
        }

    }

    /**
     * Debug aid that prints the parser's element stack to standard output.
     */
    protected void printElementStack() {
        System.out.println(">>> Crrent Element Stack : ");
        System.out.println(elementStack);
    }

    /**
     * Returns index 0 when XmlUtils.parseHexColor cannot read the text. Otherwise it returns the
     * palette index that findColorIndex gives for the colour's RGB value.
     */
    private byte parseColor(String colorStr) {
        byte colorIndex = 0;
        // an unparsable color falls back to index 0
        Color color = XmlUtils.parseHexColor(colorStr);
        if (color != null) {
            colorIndex = document.getPalette().findColorIndex(color.getRGB());
        }

        return colorIndex;
    }

    /**
     * Returns -1 for an ID not in styleIds, and every caller treats a negative result as an
     * invalid StyleID.
     */
    private short lookupStyleId(String styleIdStr) {
        Short styleId = (Short) styleIds.get(styleIdStr);
        if (styleId != null) {
            return styleId.shortValue();
        }

        return -1;
    }

    /**
     * Weight is parsed as a double and truncated, so "1.5" counts as 1. A negative or unparsable
     * weight returns -2 before the style name is checked. Continuous picks its code by weight: 0
     * gives 25, 1 gives 1, 2 gives 2, and 3 or more gives 3. Dash, DashDot and DashDotDot choose
     * between two codes at weight 2. An unknown name returns -1.
     */
    private byte parseLineStyle(
            String styleStr, String weightStr) {
        int lineWeight = 0;
        try {
            if (weightStr != null) {
                lineWeight = (int) Double.parseDouble(weightStr);
                if (lineWeight < 0) {
                    return (byte) - 2;
                }
            } 
        } catch (NumberFormatException nfe) {
            return (byte) - 2;
        }

        if (styleStr.equalsIgnoreCase("None")) {
            return 0;
        } else if (styleStr.equalsIgnoreCase("Continuous")) {
            if (lineWeight == 0) {
                return 25;
            } else if (lineWeight == 1) {
                return 1;
            } else if (lineWeight == 2) {
                return 2;
            } else {
                return 3;
            }
        } else if (styleStr.equalsIgnoreCase("Dash")) {
            if (lineWeight < 2) {
                return 25;
            } else {
                return 42;
            }
        } else if (styleStr.equalsIgnoreCase("DashDot")) {
            if (lineWeight < 2) {
                return 49;
            } else {
                return 50;
            }
        } else if (styleStr.equalsIgnoreCase("DashDotDot")) {
            if (lineWeight < 2) {
                return 57;
            } else {
                return 58;
            }
        } else if (styleStr.equalsIgnoreCase("SlantDashDot")) {
            return 66;
        } else if (styleStr.equalsIgnoreCase("Dot")) {
            return 17;
        } else if (styleStr.equalsIgnoreCase("Double")) {
            return 10;
        } else {
            return (byte) - 1;
        }

    }

    /**
     * Names are matched without case. Any other name returns -1, which processFont rejects.
     */
    private byte parseUnderline(
            String uString) {
        if (uString.equalsIgnoreCase("None")) {
            return 0;
        } else if (uString.equalsIgnoreCase("Single")) {
            return 1;
        } else if (uString.equalsIgnoreCase("Double")) {
            return 2;
        } else if (uString.equalsIgnoreCase("SingleAccounting")) {
            return 33;
        } else if (uString.equalsIgnoreCase("DoubleAccounting")) {
            return 34;
        } else {
            return (byte) - 1;
        }

    }

    /**
     * Pattern names are matched without case. An unknown name returns -1, which processInterior
     * rejects. Only the Solid code 1 changes where Interior puts ss:Color.
     */
    private byte parsePattern(String ptnString) {
        if (ptnString.equalsIgnoreCase("None")) {
            return 0;
        } else if (ptnString.equalsIgnoreCase("Solid")) {
            return 1;
        } else if (ptnString.equalsIgnoreCase("Gray75")) {
            return 19;
        } else if (ptnString.equalsIgnoreCase("Gray50")) {
            return 3;
        } else if (ptnString.equalsIgnoreCase("Gray25")) {
            return 26;
        } else if (ptnString.equalsIgnoreCase("Gray125")) {
            return 18;
        } else if (ptnString.equalsIgnoreCase("Gray0625")) {
            return 10;
        } else if (ptnString.equalsIgnoreCase("HorzStripe")) {
            return 45;
        } else if (ptnString.equalsIgnoreCase("VertStripe")) {
            return 37;
        } else if (ptnString.equalsIgnoreCase("ReverseDiagStripe")) {
            return 20;
        } else if (ptnString.equalsIgnoreCase("DiagStripe")) {
            return 28;
        } else if (ptnString.equalsIgnoreCase("DiagCross")) {
            return 25;
        } else if (ptnString.equalsIgnoreCase("ThickDiagCross")) {
            return 40;
        } else if (ptnString.equalsIgnoreCase("ThinHorzStripe")) {
            return 13;
        } else if (ptnString.equalsIgnoreCase("ThinVertStripe")) {
            return 5;
        } else if (ptnString.equalsIgnoreCase("ThinReverseDiagStripe")) {
            return 4;
        } else if (ptnString.equalsIgnoreCase("ThinDiagStripe")) {
            return 12;
        } else if (ptnString.equalsIgnoreCase("ThinHorzCross")) {
            return 9;
        } else if (ptnString.equalsIgnoreCase("ThinDiagCross")) {
            return 34;
        } else {
            return (byte) - 1;
        }

    }

    /**
     * Maps a named SpreadsheetML number format to a format code.
     * @param string the ss:Format value
     * @return the format code
     */
    private String parseNumberFormatCode(
            String string) {
        // Expands the named formats into format codes built from the separators captured in the
        // constructor. Any other string, such as an explicit code, is returned as given.
        if (string.equalsIgnoreCase("General")) {
            return string;
        } else if (string.equalsIgnoreCase("General Number")) {
            return "General";
        } else if (string.equalsIgnoreCase("General Date")) {
            return "yyyy-mm-dd h:mm";
        } else if (string.equalsIgnoreCase("Long Date")) {
            return "yyyy-mm-dd h:mm";
        } else if (string.equalsIgnoreCase("Medium Date")) {
            return "dd\"-\"mmm\"-\"yy";
        } else if (string.equalsIgnoreCase("Short Date")) {
            return "yyyy-mm-dd";
        } else if (string.equalsIgnoreCase("Long Time")) {
            return "h:mm:ss AM/PM";
        } else if (string.equalsIgnoreCase("Medium Time")) {
            return "h:mm AM/PM";
        } else if (string.equalsIgnoreCase("Short Time")) {
            return "h:mm";
        } else if (string.equalsIgnoreCase("Currency")
        		|| string.equalsIgnoreCase("Euro Currency")) {
            // Euro Currency uses the euro sign. Currency uses the symbol read from the formatter.
            String symbol = null;
            
            symbol = currencySymbol;
            if (string.equalsIgnoreCase("Euro Currency")) {
                symbol = "\u20ac";
        	}
            
            // With "$", ',' and '.', this builds "\"$\"#,##0.00" and the next line turns it into
            // "\"$\"#,##0.00;[Red]-\"$\"#,##0.00".
            String format = "\"" + symbol + "\""
                + "#" + thousandsSeparator 
                + "#" + "#"
                + "0"+ decimalSeparator + "00"
                ;

            format += ";[Red]-" + format;
            return format;
        } else if (string.equalsIgnoreCase("Fixed")) {
            // With '.' as decimal separator Fixed gives "0.00", and with ',' it gives "0,00".
            String dp = decimalSeparator + "";
            return "0" + dp + "00";
        } else if (string.equalsIgnoreCase("Standard")) {
            String dp = decimalSeparator + "";
            String tp = thousandsSeparator + "";
            return "#" + tp + "##0" + dp + "00";
        } else if (string.equalsIgnoreCase("Percent")) {
            String dp = decimalSeparator + "";
            return "0" + dp + "00%";
        } else if (string.equalsIgnoreCase("Scientific")) {
            String dp = decimalSeparator + "";
            return "0" + dp + "00E+00";
        } else if (string.equalsIgnoreCase("Yes/No")) {
            // Three sections apply to positive, negative and zero values in that order. Non-zero
            // numbers show Yes and zero shows No. True/False and On/Off follow the same pattern.
            return "\"Yes\"" + ";" + "\"Yes\"" + ";" + "\"No\"" ;

        } else if (string.equalsIgnoreCase("True/False")) {
            return "\"True\"" + ";" + "\"True\"" + ";" + "\"False\"";
        } else if (string.equalsIgnoreCase("On/Off")) {
            return "\"On\"" + ";" + "\"On\"" + ";" + "\"Off\"";
        } else {
            stripLocaleCode(string);
            return string;
        }
    }

    /**
     * Drops a leading bracketed section unless it starts with "[$". For example, "[Red]0.00"
     * becomes "0.00". "[Red]" alone is returned unchanged because nothing follows the bracket.
     */
    private String stripLocaleCode(String orgin) {
        int startIdx = orgin.indexOf("[");
        // drops a leading bracketed section that is not a "[$...]" code
        if (startIdx == 0 && !orgin.startsWith("[$")) {
            String rest = orgin.substring(startIdx + 1);
            int endIdx = rest.indexOf("]");
            if (endIdx >= 0 && endIdx + 1 < rest.length()) {
                return rest.substring(endIdx + 1);
            }
            return orgin;
        }

        return orgin;
    }

    /**
     * get an error code of a cell.
     * @param string error description
     * @return the corresponding error code, -1 if not supported
     */
    private byte parseErrorCode(String string) {
        // Error texts are matched without case. #CIRC! and any unlisted text both return -1, so
        // endSpreadsheetElement rejects them.
        byte errorCode = -1;
        if (string.equalsIgnoreCase("#NULL!")) {
            errorCode = 0x00;
        } else if (string.equalsIgnoreCase("#DIV/0!")) {
            errorCode = 0x07;
        } else if (string.equalsIgnoreCase("#VALUE!")) {
            errorCode = 0x0F;
        } else if (string.equalsIgnoreCase("#REF!")) {
            errorCode = 0x17;
        } else if (string.equalsIgnoreCase("#NAME?")) {
            errorCode = 0x1D;
        } else if (string.equalsIgnoreCase("#NUM!")) {
            errorCode = 0x24;
        } else if (string.equalsIgnoreCase("#N/A")) {
            errorCode = 0x2A;
        } else if (string.equalsIgnoreCase("#CIRC!")) {
            errorCode = -1;
        } else {
            errorCode = -1;
        }

        return errorCode;
    }

    /**
     * Looks up the sheet's merged cells and returns the range that contains the position, or null
     * when none does. The returned range is the one the sheet holds.
     */
    private CellRange findMergedRange(
            DocumentContext format
            , int rowIndex, int colIndex) {
        int mergedRangeIdx = format.getMergedCells()
        	.findRangeIndex(rowIndex, colIndex);
        if (mergedRangeIdx > -1) {
            CellRange cRange 
            	= format.getMergedCells()
                	.getRange(mergedRangeIdx);
            return cRange;
        }

        return null;
    }

    /**
     * Translates a PaperSizeIndex value into the page setup's paper size code. Any index not
     * listed here gives 1, the same result as index 9.
     */
    private byte mapPaperSize(byte index) {
        switch (index) {
            case 0:
                return 4;
            case 2:
                return 2;
            case 3:
                return 3;
            case 9:
                return 1;
            case 11:
                return 5;
            case 13:
                return 0;
            default:
                return 1;
        }

    }

    /**
     * Splits header or footer text into left, centre and right sections. Each code is looked for
     * in upper case first and then in lower case. A section runs from just after its code to the
     * next of the other two codes, or to the end of the text. For example, "&Lleft&Ccenter&Rright"
     * gives "left", "center" and "right", while a missing code leaves that entry null.
     */
    private String[] splitHeaderFooter(String text) {
        String[] headerFooter = new String[3];
        int nIdx1 = 0;
        int nIdx2 = 0;
        nIdx1 = text.indexOf("&L");
        if (nIdx1 == -1) {
            nIdx1 = text.indexOf("&l");
        }

        if (nIdx1 > -1) {
            headerFooter[0] = text.substring(nIdx1 + 2);
            nIdx2 = headerFooter[0].indexOf("&C");
            if (nIdx2 == -1) {
                nIdx2 = headerFooter[0].indexOf("&c");
            }

            if (nIdx2 == -1) {
                nIdx2 = headerFooter[0].indexOf("&R");
            }

            if (nIdx2 == -1) {
                nIdx2 = headerFooter[0].indexOf("&r");
            }

            if (nIdx2 != -1) {
                headerFooter[0] = 
                    headerFooter[0].substring(0, nIdx2);
            }

        }

        nIdx1 = text.indexOf("&C");
        if (nIdx1 == -1) {
            nIdx1 = text.indexOf("&c");
        }

        if (nIdx1 > -1) {
            headerFooter[1] = text.substring(nIdx1 + 2);
            nIdx2 = headerFooter[1].indexOf("&L");
            if (nIdx2 == -1) {
                nIdx2 = headerFooter[1].indexOf("&l");
            }

            if (nIdx2 == -1) {
                nIdx2 = headerFooter[1].indexOf("&R");
            }

            if (nIdx2 == -1) {
                nIdx2 = headerFooter[1].indexOf("&r");
            }

            if (nIdx2 != -1) {
                headerFooter[1] = 
                    headerFooter[1].substring(0, nIdx2);
            }

        }

        nIdx1 = text.indexOf("&R");
        if (nIdx1 == -1) {
            nIdx1 = text.indexOf("&r");
        }

        if (nIdx1 > -1) {
            headerFooter[2] = text.substring(nIdx1 + 2);
            nIdx2 = headerFooter[2].indexOf("&C");
            if (nIdx2 == -1) {
                nIdx2 = headerFooter[2].indexOf("&c");
            }

            if (nIdx2 == -1) {
                nIdx2 = headerFooter[2].indexOf("&L");
            }

            if (nIdx2 == -1) {
                nIdx2 = headerFooter[2].indexOf("&l");
            }

            if (nIdx2 != -1) {
                headerFooter[2] = 
                    headerFooter[2].substring(0, nIdx2);
            }

        }

        return headerFooter;
    }

    /**
     * Turns one section into an array of parts, each holding a font index and either text or a
     * field such as the page number. Code letters after '&' either set the pending font or emit a
     * field. Once a part is stored, the font is reset to a clone of font 0, so formatting codes
     * apply only to the next part. The method returns null when nothing is produced.
     */
    private HeaderFooterPart[] parseHeaderFooterParts(
            String text) {
        ArrayList vList = new ArrayList();
        HeaderFooterPart[] hfPart = null;
        StringTokenizer stok = new StringTokenizer(text
                , "&");
        FontFormat hFont = 
              (FontFormat) document.getFontTable()
              .getFont(0).clone();
        // Text that does not begin with '&' has a plain first token, and that token is stored as
        // text without looking for a code letter.
        boolean literal = !text.startsWith("&");

        // The text is split at '&', so each token after the first begins with its code letter.
        // Empty tokens are not returned by StringTokenizer.
        while (stok.hasMoreTokens()) {
            String hValue = stok.nextToken();
            Object content = null;
            String hResult = "";
            if (literal) {
                content = hValue;
                literal = false;
            } else if (hValue.startsWith("P") || hValue.startsWith("p")) {
                content = HeaderFooterPart.PAGE_NUMBER;
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("N") || hValue
                    .startsWith("n")) {
                content = HeaderFooterPart.PAGE_COUNT;
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("D") || hValue
                    .startsWith("d")) {
                content = HeaderFooterPart.DATE;
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("T") || hValue
                    .startsWith("t")) {
                content = HeaderFooterPart.TIME;
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("Z") || hValue.startsWith("z")) {
                // file path is ignored
            } else if (hValue.startsWith("F") || hValue.startsWith("f")) {
                content = HeaderFooterPart.FILE_NAME;
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("A") || hValue.startsWith("a")) {
                content = HeaderFooterPart.SHEET_NAME;
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("\"")) {
                int i = hValue.indexOf("\"", 1);
                if (i > -1) {
                    hFont.setName(hValue.substring(1, i));
                    if (i < hValue.length() - 1) {
                        content = new String(hValue.substring(i + 1));
                    }

                } else {
                    content = new String(hValue);
                }

            } else if (hValue.startsWith("B") || hValue.startsWith("b")) {
                // The font codes B, I, U, E, S, X and Y only change the pending font, so
                // "&B&14Total" stores a single bold 14-point part "Total".
                hFont.setBold(true);
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("I") || hValue.startsWith("i")) {
                hFont.setItalic(true);
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("U") || hValue.startsWith("u")) {
                hFont.setUnderline((byte) 1);
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("E") || hValue.startsWith("e")) {
                hFont.setUnderline((byte) 2);
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("S") || hValue.startsWith("s")) {
                hFont.setStrikeout(true);
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("X") || hValue.startsWith("x")) {
                hFont.setSuperscript(true);
                hResult = hValue.substring(1);
            } else if (hValue.startsWith("Y") || hValue.startsWith("y")) {
                hFont.setSubscript(true);
                hResult = hValue.substring(1);
            } else {
                // leading digits give the font size
                char[] value = hValue.toCharArray();
                String fontSize = "";
                for (int i = 0; i < value.length; i++) {
                    if (!Character.isDigit(value[i])) {
                        content = new String(value, i, value.length - i);
                        break;
                    }

                    fontSize = fontSize + value[i];
                }

                if (fontSize.length() > 0) {
                    hFont.setSize(Float.parseFloat(fontSize));
                }

            }

            // Text following a code letter becomes a part of its own, after the field if any.
            if (content != null && hResult.length() > 0) {
                vList.add(new HeaderFooterPart((short) document.getFontTable().findOrAddFont(hFont), content));
            }
            if (hResult.length() > 0) {
                content = new String(hResult);
            }

            if (content != null) {
                short index = (short) document.getFontTable()
                	.findOrAddFont(hFont);
                vList.add(new HeaderFooterPart(index, content));
                    hFont = 
                        (FontFormat) document.getFontTable()
                    		.getFont(0).clone();
            }

        }

        // The parts are copied into an array in the order they were found. When none were
        // produced, hfPart stays null.
        if (vList.size() > 0) {
            hfPart = new HeaderFooterPart[vList.size()];
            for (int i = 0; i < hfPart.length; i++) {
                hfPart[i] = (HeaderFooterPart) vList.get(i);
            }
        }

        return hfPart;
    }

    /**
     * Converts a margin given in inches with XmlUtils.toUnits. It reads the current sheet's metric
     * flag, so a sheet must already exist.
     */
    private int convertMargin(double inches) {
        return XmlUtils.toUnits(inches, !currentFormat.getPageSetup().isMetric());
    }
}
