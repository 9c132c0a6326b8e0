/*
 * Loads each supported format through the filter FilterFactory picks for the path and checks the
 * Book2 it yields. An XML spreadsheet resource and an .xls built with Apache POI must match the
 * same sample. Further tests cover cell rotation, protection, shape fill, quoted CSV fields,
 * generic XML and an unreadable file. Files are written to a temporary folder that the rule
 * deletes after each test.
 */
package com.tf.calcview.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tf.ccdoc.Book2;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccfilter.DocumentFilter;
import com.tf.ccfilter.FilterException;
import com.tf.ccfilter.ImportSource;
import com.tf.drawing.DrawingObject;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFSimpleShape;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Opens each supported format through FilterFactory and checks the loaded book. */
public class FilterFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Book2 load(String path) throws Exception {
        // The filter id comes from the path alone; open must come before process, and process must
        // report success.
        DocumentFilter filter = new FilterFactory().createFilter(FilterFactory.detectFilterId(path));
        filter.open(new ImportSource(path));
        assertTrue(filter.process());
        return filter.getBook();
    }

    private String save(HSSFWorkbook wb) throws Exception {
        // newFile refuses a name that already exists, so each test can save at most once.
        File file = tmp.newFile("sample.xls");
        FileOutputStream out = new FileOutputStream(file);
        wb.write(out);
        out.close();
        return file.getPath();
    }

    private String write(String name, String text) throws Exception {
        File file = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        // Writes US-ASCII bytes, so the text passed in must stay within ASCII.
        out.write(text.getBytes("US-ASCII"));
        out.close();
        return file.getPath();
    }

    /** Both sample files hold the same sheets: Data (merged title, 0.00 number, wide column B, first row frozen) and Other. */
    private static void checkSample(Book2 book) {
        assertEquals(2, book.getSheetCount());
        assertEquals("Other", book.getSheet(1).getName());
        DocumentContext data = book.getSheet(0);
        assertEquals("Data", data.getName());
        assertEquals("Sales & Marketing", data.getCellText(0, 0));
        // 3.14159 under the 0.00 format shows as 3.14.
        assertEquals("3.14", data.getCellText(1, 0));
        assertEquals("42", data.getCellText(1, 1));
        // A1 is merged with B1, so the merged range found at row 0, column 1 ends at column 1.
        assertEquals(1, data.getMergedRange(0, 1).getLastColumn());
        // The .xls widths of 4400 and 1100 are in a ratio of 4, above the 3 asserted here.
        assertTrue(data.getColumnModel().getColumnWidth(1, 1f) > 3 * data.getColumnModel().getColumnWidth(0, 1f));
        assertTrue(data.isFrozen());
        // createFreezePane(0, 1) freezes no columns and one row, so the split falls at row 1.
        assertEquals(1, data.getSplitRow());
    }

    @Test
    public void readsXmlSpreadsheet2003() throws Exception {
        checkSample(load(new File(getClass().getResource("sample2003.xml").toURI()).getPath()));
    }

    @Test
    public void readsXls() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("Data");
        wb.createSheet("Other").createRow(0).createCell(0).setCellValue("x");
        sheet.createRow(0).createCell(0).setCellValue("Sales & Marketing");
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));
        HSSFRow row = sheet.createRow(1);
        HSSFCellStyle style = wb.createCellStyle();
        style.setDataFormat(wb.createDataFormat().getFormat("0.00"));
        row.createCell(0).setCellValue(3.14159);
        row.getCell(0).setCellStyle(style);
        row.createCell(1).setCellValue(42);
        // Widths are in units of 1/256 of a character, so these are about 4.3 and 17.2 characters.
        sheet.setColumnWidth(0, 1100);
        sheet.setColumnWidth(1, 4400);
        sheet.createFreezePane(0, 1);
        checkSample(load(save(wb)));
    }

    @Test
    public void readsXlsRotationProtectionAndShapeFill() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("Data");
        HSSFCellStyle turned = wb.createCellStyle();
        // A1 is both rotated 90 and unlocked on a protected sheet; both settings must survive
        // loading.
        turned.setRotation((short) 90);
        turned.setLocked(false);
        sheet.createRow(0).createCell(0).setCellStyle(turned);
        sheet.protectSheet("pw");
        HSSFSimpleShape box = sheet.createDrawingPatriarch().createSimpleShape(new HSSFClientAnchor(0, 0, 0, 0, (short) 1, 1, (short) 3, 4));
        box.setShapeType(HSSFSimpleShape.OBJECT_TYPE_RECTANGLE);
        // RGB 255, 0, 0 must come back equal to Color.RED.
        box.setFillColor(255, 0, 0);
        DocumentContext data = load(save(wb)).getSheet(0);
        assertEquals(90, data.getCellFormat(0, 0).getRotation());
        assertTrue(data.isProtected());
        assertFalse(data.getCell(0, 0).isLocked());
        DrawingObject shape = data.getShapes().get(0);
        assertEquals(Color.RED, shape.getAttributes().getFill().getColor(shape));
    }

    @Test
    public void csvQuotedCommaStaysInItsCell() throws Exception {
        // The quoted comma stays inside the field, a doubled quote becomes one quote, and CRLF
        // ends the row.
        DocumentContext sheet = load(write("names.csv", "\"Smith, J\",3,\"say \"\"hi\"\"\"\r\n")).getSheet(0);
        assertEquals("Smith, J", sheet.getCellText(0, 0));
        assertEquals(3, sheet.getCell(0, 1).getNumberValue(), 0);
        assertEquals("say \"hi\"", sheet.getCellText(0, 2));
    }

    @Test
    public void otherXmlShowsEachPathOverItsValue() throws Exception {
        DocumentContext sheet = load(write("list.xml", "<list><name>a</name></list>")).getSheet(0);
        // Row 1 holds the element path and row 2 its text.
        assertEquals("/name", sheet.getCellText(1, 0));
        assertEquals("a", sheet.getCellText(2, 0));
        // the closing list tag records no text of its own
        assertEquals("", sheet.getCellText(2, 1));
    }

    @Test
    public void unreadableFileIsReported() throws Exception {
        String path = write("broken.xls", "not a workbook");
        try {
            // fail throws an AssertionError, which the catch below does not take, so a load that
            // returns normally fails the test.
            load(path);
            fail();
        } catch (FilterException e) {
            // The bad content must be reported as ERROR_REPORTED rather than yield a book.
            assertEquals(FilterException.ERROR_REPORTED, e.getErrorType());
        }
    }
}
