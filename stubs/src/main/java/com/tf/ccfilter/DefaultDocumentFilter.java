package com.tf.ccfilter;

import com.tf.ccdoc.AnchorPosition;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PageSetup;
import com.tf.ccdoc.PositionUtil;
import com.tf.ccdoc.RangeSelection;
import com.tf.ccdoc.RowInfo;
import com.tf.ccdoc.ShapeOwner;
import com.tf.ccdoc.ShapeTextData;
import com.tf.chartview.ChartViewBase;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingObject;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.xcom.ccformat.format.CellStyle;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.cctext.TextRun;
import com.tf.xcom.format.FormatCode;
import com.tf.xcom.util.NumberUtil;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.SCLRecord;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFSimpleShape;
import org.apache.poi.hssf.usermodel.HSSFTextbox;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.PaneInformation;
import org.apache.poi.util.LittleEndian;

/** Stand-in for the maker's com.tf.ccfilter.DefaultDocumentFilter: runs a loader into a book; by itself it reads .xls through Apache POI. */
public class DefaultDocumentFilter implements DocumentFilter {
    private static final byte[] LINE_STYLES = {0, 1, 2, 25, 17, 3, 10, 25, 42, 49, 50, 57, 58, 66};
    private static final byte[] PATTERNS = {0, 1, 3, 19, 26, 45, 37, 20, 28, 25, 40, 13, 5, 4, 12, 9, 34, 18, 10};

    private final Book2 book;
    private final Loader loader;
    private final int filterId;
    private byte[] data;
    private String fileName;
    private HSSFWorkbook workbook;

    public DefaultDocumentFilter(Book2 book) {
        this(book, null, 2);
    }

    public DefaultDocumentFilter(Book2 book, Loader loader, int filterId) {
        this.book = book;
        this.loader = loader;
        this.filterId = filterId;
    }

    public void open(ImportSource source) throws IOException {
        setSource(source);
    }

    public void setSource(ImportSource source) throws IOException {
        fileName = source.getPath().substring(source.getPath().replace('\\', '/').lastIndexOf('/') + 1);
        if (loader != null) {
            loader.setSource(source);
        } else {
            data = XFUtil.readBytes(new XFile(source.getPath()));
        }
    }

    public boolean process() throws Exception {
        return doImport();
    }

    public boolean doImport() throws IOException {
        try {
            boolean done = loader != null ? loader.load() : readXls();
            book.getBookInfo().setFileName(fileName);
            return done;
        } catch (Exception e) {
            throw new FilterException(e.getMessage() != null ? e.getMessage() : e.toString(), FilterException.ERROR_REPORTED);
        }
    }

    public Book2 getBook() {
        return book;
    }

    public int getFilterId() {
        return filterId;
    }

    private boolean readXls() throws Exception {
        workbook = new HSSFWorkbook(new ByteArrayInputStream(data));
        book.reset();
        book.getBookInfo().setDate1904(workbook.getInternalWorkbook().isUsing1904DateWindowing());
        short[] styles = new short[workbook.getNumCellStyles()];
        Map<Integer, Short> fonts = new HashMap<Integer, Short>();
        for (int i = 0; i < styles.length; i++) {
            styles[i] = (short) book.getStyleSheet().addStyle(toStyle(workbook.getCellStyleAt(i), fonts));
        }
        DocumentContext[] sheets = new DocumentContext[workbook.getNumberOfSheets()];
        for (int i = 0; i < sheets.length; i++) {
            sheets[i] = new DocumentContext(book, i);
            readSheet(workbook.getSheetAt(i), sheets[i], styles);
            sheets[i].setName(workbook.getSheetName(i));
            if (workbook.isSheetHidden(i) || workbook.isSheetVeryHidden(i)) {
                sheets[i].setVisibility((byte) 32);
            }
            sheets[i].getSelection().setSheetIndex(i);
        }
        book.setFormats(sheets);
        book.setActiveSheet(workbook.getActiveSheetIndex());
        return true;
    }

    private CellStyle toStyle(HSSFCellStyle xf, Map<Integer, Short> fonts) {
        CellStyle style = CellStyle.createDefault();
        Short font = fonts.get(xf.getFontIndex());
        if (font == null) {
            font = (short) book.getFontTable().findOrAddFont(toFont(xf.getFont(workbook)));
            fonts.put(xf.getFontIndex(), font);
        }
        style.setFontIndex(font);
        int h = xf.getAlignment().getCode();
        if (h > 0) {
            style.setHorizontalAlignment((h == 7 ? 2 : h) << 23);
        }
        int v = xf.getVerticalAlignment().getCode();
        style.setVerticalAlignment((v == 4 ? 1 : v) << 19);
        style.setIndent(xf.getIndention());
        style.setWrapText(xf.getWrapText());
        style.setShrinkToFit(xf.getShrinkToFit());
        style.setRotation(xf.getRotation());
        style.setLocked(xf.getLocked());
        style.setHidden(xf.getHidden());
        style.setTopBorderStyle(LINE_STYLES[xf.getBorderTop().getCode()]);
        style.setBottomBorderStyle(LINE_STYLES[xf.getBorderBottom().getCode()]);
        style.setLeftBorderStyle(LINE_STYLES[xf.getBorderLeft().getCode()]);
        style.setRightBorderStyle(LINE_STYLES[xf.getBorderRight().getCode()]);
        style.setTopBorderColor(color(xf.getTopBorderColor()));
        style.setBottomBorderColor(color(xf.getBottomBorderColor()));
        style.setLeftBorderColor(color(xf.getLeftBorderColor()));
        style.setRightBorderColor(color(xf.getRightBorderColor()));
        style.setFillPattern(PATTERNS[xf.getFillPattern().getCode()]);
        style.setPatternColor(color(xf.getFillForegroundColor()));
        style.setBackgroundColor(color(xf.getFillBackgroundColor()));
        try {
            style.setFormatIndex(book.getFormatStore().addFormat(new FormatCode(xf.getDataFormatString())));
        } catch (Exception e) {
            // an unreadable number format leaves the default
        }
        return style;
    }

    private FontFormat toFont(HSSFFont f) {
        FontFormat font = (FontFormat) book.getFontTable().getFont(CellStyle.createDefault().getFontIndex()).clone();
        font.setName(f.getFontName());
        font.setSize(f.getFontHeightInPoints());
        font.setBold(f.getBold());
        font.setItalic(f.getItalic());
        font.setStrikeout(f.getStrikeout());
        font.setUnderline(f.getUnderline());
        font.setSuperscript(f.getTypeOffset() == HSSFFont.SS_SUPER);
        font.setSubscript(f.getTypeOffset() == HSSFFont.SS_SUB);
        if (f.getColor() != HSSFFont.COLOR_NORMAL) {
            font.setColor(color(f.getColor()));
        }
        return font;
    }

    private byte color(short index) {
        HSSFColor c = workbook.getCustomPalette().getColor(index);
        if (c == null) {
            return 0;
        }
        short[] rgb = c.getTriplet();
        return book.getPalette().findColorIndex(rgb[0] << 16 | rgb[1] << 8 | rgb[2]);
    }

    private void readSheet(HSSFSheet sheet, DocumentContext ds, short[] styles) {
        ds.setDefaultRowHeight((short) Math.round(sheet.getDefaultRowHeight() / 15f));
        int defaultWidth = sheet.getDefaultColumnWidth() * 256;
        ds.getColumnModel().setDefaultWidth((short) defaultWidth);
        for (int c = 0; c < 256; c++) {
            HSSFCellStyle colStyle = sheet.getColumnStyle(c);
            if (sheet.getColumnWidth(c) != defaultWidth || sheet.isColumnHidden(c) || colStyle != null) {
                ColumnInfo info = new ColumnInfo(c, c, (short) sheet.getColumnWidth(c), colStyle == null ? 0 : styles[colStyle.getIndex()]);
                info.setHidden(sheet.isColumnHidden(c));
                ds.getColumnModel().setColumn(c, info);
            }
        }
        for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
            HSSFRow row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            RowInfo info = new RowInfo(r);
            if (row.getHeight() != sheet.getDefaultRowHeight()) {
                info.getRowFormat().setHeight(row.getHeight());
                info.getRowFormat().setCustomHeight(true);
            }
            info.getRowFormat().setHidden(row.getZeroHeight());
            if (row.isFormatted()) {
                info.getRowFormat().setStyleIndex(styles[row.getRowStyle().getIndex()]);
            }
            ds.setRow(r, info);
            for (int c = Math.max(0, row.getFirstCellNum()); c < row.getLastCellNum(); c++) {
                HSSFCell cell = row.getCell(c);
                if (cell != null) {
                    readCell(cell, ds, styles[cell.getCellStyle().getIndex()]);
                }
            }
        }
        for (CellRangeAddress m : sheet.getMergedRegions()) {
            CellStyle merged = ds.getCellStyle(ds.getCellStyleIndex(m.getFirstRow(), m.getFirstColumn())).copy();
            merged.setMerged(true);
            short id = (short) book.getStyleSheet().findOrAddStyle(merged);
            for (int r = m.getFirstRow(); r <= m.getLastRow(); r++) {
                for (int c = m.getFirstColumn(); c <= m.getLastColumn(); c++) {
                    ds.setCellStyleIndex(r, c, id);
                }
            }
            ds.getMergedCells().addRange(new CellRange(m.getFirstRow(), m.getFirstColumn(), m.getLastRow(), m.getLastColumn()));
        }
        PaneInformation pane = sheet.getPaneInformation();
        if (pane != null) {
            ds.setFreezePanes(pane.isFreezePane());
            ds.setFrozenNoSplit(pane.isFreezePane());
            int unit = pane.isFreezePane() ? 1 : 15;
            ds.setHorizontalSplit(pane.getHorizontalSplitPosition() / unit);
            ds.setVerticalSplit(pane.getVerticalSplitPosition() / unit);
            ds.setTopRowBottomPane(pane.getHorizontalSplitTopRow());
            ds.setLeftColumnRightPane(pane.getVerticalSplitLeftColumn());
            ds.setActivePane((short) pane.getActivePane());
        }
        ds.setTopRowVisible(sheet.getTopRow());
        ds.setLeftColumnVisible(sheet.getLeftCol());
        Record zoom = sheet.getSheet().findFirstRecordBySid(SCLRecord.sid);
        if (zoom != null) {
            byte[] scl = zoom.serialize();
            ds.setZoom((float) LittleEndian.getUShort(scl, 4) / LittleEndian.getUShort(scl, 6));
        }
        ds.setShowGridlines(sheet.isDisplayGridlines());
        ds.setShowZeros(sheet.isDisplayZeros());
        ds.setShowFormulas(sheet.isDisplayFormulas());
        ds.setShowHeadings(sheet.isDisplayRowColHeadings());
        ds.getSheetState().setProtected(sheet.getProtect());
        CellAddress active = sheet.getActiveCell();
        RangeSelection selection = new RangeSelection(active.getRow(), active.getColumn());
        CellRange merged = findMerge(sheet, active);
        if (merged != null) {
            selection.setRange(0, merged);
        }
        ds.setSelection(selection);
        readPageSetup(sheet, ds.getPageSetup());
        HSSFPatriarch drawing = sheet.getDrawingPatriarch();
        for (HSSFShape s : drawing == null ? new java.util.ArrayList<HSSFShape>() : drawing.getChildren()) {
            if (s.getAnchor() instanceof HSSFClientAnchor && !(s instanceof HSSFComment)) {
                ds.getShapes().add(toShape(s, ds, (HSSFClientAnchor) s.getAnchor()));
            }
        }
    }

    /** Pictures keep their bytes, text boxes their text; host controls (charts) get a chart view. */
    private DrawingObject toShape(HSSFShape s, DocumentContext ds, HSSFClientAnchor a) {
        int type = s instanceof HSSFSimpleShape ? ((HSSFSimpleShape) s).getShapeType() : 0;
        DrawingObject shape = type == 201 ? new ShapeOwner(type, new ChartViewBase()) : new DrawingContext(type);
        if (s instanceof HSSFPicture) {
            shape.setPicture(((HSSFPicture) s).getPictureData().getData());
        } else if (s instanceof HSSFTextbox && ((HSSFTextbox) s).getString() != null) {
            shape.setTextData(new ShapeTextData(((HSSFTextbox) s).getString().getString(), new TextRun[] {new TextRun(0, 0)}, 0, 0));
        }
        if (s instanceof HSSFSimpleShape) {
            DrawingObject.Attributes at = shape.getAttributes();
            at.setFillColor(s.isNoFill() ? null : rgb(s.getFillColor()));
            at.setLineColor(s.getLineStyle() == HSSFShape.LINESTYLE_NONE ? null : rgb(s.getLineStyleColor()));
            at.setLineWidth(s.getLineWidth() / 9525f); // EMU to pixels
            at.setRotation(s.getRotationDegree());
        }
        shape.setAnchor(new PositionUtil(ds, new AnchorPosition(a.getRow1(), a.getDy1(), a.getCol1(), a.getDx1(),
                a.getRow2(), a.getDy2(), a.getCol2(), a.getDx2())));
        return shape;
    }

    /** A drawing colour: 0x00BBGGRR, or a palette index when bit 27 is set. */
    private Color rgb(int c) {
        HSSFColor p = (c & 0x08000000) != 0 ? workbook.getCustomPalette().getColor((short) (c & 0xFF)) : null;
        return p != null ? new Color(p.getTriplet()[0], p.getTriplet()[1], p.getTriplet()[2])
                : new Color(c & 0xFF, c >> 8 & 0xFF, c >> 16 & 0xFF);
    }

    private static CellRange findMerge(Sheet sheet, CellAddress a) {
        for (CellRangeAddress m : sheet.getMergedRegions()) {
            if (m.isInRange(a)) {
                return new CellRange(m.getFirstRow(), m.getFirstColumn(), m.getLastRow(), m.getLastColumn());
            }
        }
        return null;
    }

    private void readCell(HSSFCell cell, DocumentContext ds, short style) {
        int r = cell.getRowIndex(), c = cell.getColumnIndex();
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                ds.setNumberValue(r, c, cell.getNumericCellValue(), style);
                break;
            case STRING:
                ds.setStringValue(r, c, book.addString(cell.getStringCellValue()), style);
                break;
            case BOOLEAN:
                ds.setBooleanValue(r, c, cell.getBooleanCellValue(), style);
                break;
            case ERROR:
                ds.setErrorValue(r, c, cell.getErrorCellValue(), style);
                break;
            default:
                ds.setCellStyleIndex(r, c, style);
        }
    }

    private void readPageSetup(HSSFSheet sheet, PageSetup page) {
        HSSFPrintSetup print = sheet.getPrintSetup();
        page.setLandscape(!print.getNoOrientation() && print.getLandscape());
        page.setScale(print.getScale());
        page.setFitToPage(sheet.getFitToPage());
        page.setFitWidth(print.getFitWidth());
        page.setFitHeight(print.getFitHeight());
        page.setPrintGridlines(sheet.isPrintGridlines());
        page.setCenterHorizontally(sheet.getHorizontallyCenter());
        page.setCenterVertically(sheet.getVerticallyCenter());
        page.setLeftToRight(print.getLeftToRight());
        boolean inch = !page.isMetric();
        page.setTopMargin(NumberUtil.pointsToUnits(NumberUtil.inchesToPoints(sheet.getMargin(Sheet.TopMargin)), inch));
        page.setBottomMargin(NumberUtil.pointsToUnits(NumberUtil.inchesToPoints(sheet.getMargin(Sheet.BottomMargin)), inch));
        page.setLeftMargin(NumberUtil.pointsToUnits(NumberUtil.inchesToPoints(sheet.getMargin(Sheet.LeftMargin)), inch));
        page.setRightMargin(NumberUtil.pointsToUnits(NumberUtil.inchesToPoints(sheet.getMargin(Sheet.RightMargin)), inch));
        page.setHeaderMargin(NumberUtil.pointsToUnits(NumberUtil.inchesToPoints(print.getHeaderMargin()), inch));
        page.setFooterMargin(NumberUtil.pointsToUnits(NumberUtil.inchesToPoints(print.getFooterMargin()), inch));
    }
}
