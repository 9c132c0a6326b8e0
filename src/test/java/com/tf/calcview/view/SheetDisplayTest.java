/*
 * Opens spreadsheet files in the running viewer and paints a sheet view into an offscreen image on
 * the Swing thread. It then checks pixel colours at spots worked out from column widths and row
 * heights, and checks the formatted texts and merged ranges the loaded sheet reports. The files
 * are the bundled book.xml, an XML spreadsheet written to a temporary folder, and an .xls built
 * with POI that holds a picture. Before each test the application's empty callback is set to a
 * no-op, and closeAll runs after each test.
 */
package com.tf.calcview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.calcview.CalcViewer;
import com.tf.calcview.ViewerFixture;
import com.tf.ccdoc.DocumentContext;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A loaded sheet as the sheet view paints it in the real frame. */
public class SheetDisplayTest {

    /**
     * JUnit deletes the files made through newFile after each test, so the tests can reuse the
     * names merged.xml and pic.xls.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void keepRunning() {
        CalcViewer.getStaticApplication().setEmptyCallback(() -> { });
    }

    @After
    public void closeAll() throws Exception {
        ViewerFixture.closeAll();
    }

    /** The frame with the file, once its book shows (the show task ends after open returns). */
    private static BookView open(String path) throws Exception {
        BookView bv = ViewerFixture.open(path).getBookView();
        // Polls at most 200 times with 50 ms sleeps, about 10 s in all, until the active sheet
        // view is on screen with a nonzero width. After the last try the method carries on without
        // failing, so a slow start shows up later as a failed pixel check.
        for (int i = 0; i < 200 && !(bv.getActiveSheetView().isShowing() && bv.getActiveSheetView().getWidth() > 0); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        ViewerFixture.idle();
        return bv;
    }

    private static BufferedImage paint(SheetView sv) throws Exception {
        // The image takes the view's current size; BufferedImage throws IllegalArgumentException
        // when the width or height is 0, so the view must already be laid out.
        BufferedImage img = new BufferedImage(sv.getWidth(), sv.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Swing components are painted on the event dispatch thread. invokeAndWait blocks until
        // the paint is done, so the image is complete when it is returned.
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = img.createGraphics();
            sv.paint(g);
            g.dispose();
        });
        return img;
    }

    /**
     * Scans the half-open box x1..x2-1 by y1..y2-1 and masks each pixel's ARGB value, which also
     * drops the alpha byte. With mask 0x808080 and rgb 0, any pixel whose three channels are all
     * below 128 matches. With mask 0xF0F0F0 and rgb 0xF00000, red must be at least 0xF0 while
     * green and blue stay below 0x10.
     */
    private static boolean any(BufferedImage img, int x1, int x2, int y1, int y2, int rgb, int mask) {
        for (int x = x1; x < x2; x++) for (int y = y1; y < y2; y++) if ((img.getRGB(x, y) & mask) == rgb) return true;
        return false;
    }

    /** book.xml: A1 bold red on yellow in the frozen first row, column A 120pt (160 px), 42 right-aligned in B1. */
    @Test
    public void loadedSheetPaintsFillWidthHeightAndText() throws Exception {
        BookView bv = open(ViewerFixture.resource("book.xml"));
        // The assertions below treat the whole height of sheet view 3 as the first row, and x as
        // pixels from column A's left edge.
        SheetView top = bv.getSheetView(3);
        BufferedImage img = paint(top);
        assertTrue("row height " + top.getHeight(), top.getHeight() > 10);
        // x 155 lies inside the 160 px column A and x 165 lies past it, so the yellow fill must
        // stop at the column edge. Both are sampled at mid height.
        assertEquals(0xFFFF00, img.getRGB(155, top.getHeight() / 2) & 0xFFFFFF);
        assertTrue((img.getRGB(165, top.getHeight() / 2) & 0xFFFFFF) != 0xFFFF00);
        assertTrue("red text in the active cell", any(img, 2, 60, 0, top.getHeight(), 0xF00000, 0xF0F0F0));
        assertTrue("42 at the right of B1", any(img, 200, 222, 0, top.getHeight(), 0, 0x808080));
        // The rows from 2 to the height minus 3 leave out the horizontal grid lines. The left part
        // of B1 must hold no dark text, which shows that 42 sits at the right.
        assertTrue(!any(img, 162, 195, 2, top.getHeight() - 3, 0, 0x808080));
    }

    @Test
    public void formattedValuesShowAsFormatted() throws Exception {
        DocumentContext s = open(ViewerFixture.resource("book.xml")).getBook2().getSheet(0);
        assertEquals("12.50%", s.getCellText(0, 2));
        assertEquals("TRUE", s.getCellText(1, 3));
        assertEquals("3.5", s.getCellText(2, 1));
        assertEquals(1, s.getMergedRange(1, 0).getLastColumn());
    }

    /** A1:D1 merged, its style with dashed left and right borders: they show at D|E, not at B|C. */
    @Test
    public void mergedCellBordersLieOnItsOuterEdgeOnly() throws Exception {
        File f = tmp.newFile("merged.xml");
        Files.write(f.toPath(), ("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\""
                + "urn:schemas-microsoft-com:office:spreadsheet\"><Styles><Style ss:ID=\"t\"><Borders><Border"
                + " ss:Position=\"Left\" ss:LineStyle=\"Dash\" ss:Weight=\"1\"/><Border ss:Position=\"Right\""
                + " ss:LineStyle=\"Dash\" ss:Weight=\"1\"/></Borders></Style></Styles><Worksheet ss:Name=\"M\">"
                + "<Table><Row><Cell ss:MergeAcross=\"3\" ss:StyleID=\"t\"/></Row></Table></Worksheet></Workbook>")
                .getBytes("UTF-8"));
        BookView bv = open(f.getPath());
        DocumentContext s = bv.getActiveSheet();
        BufferedImage img = paint(bv.getActiveSheetView());
        // Judging by the names, getColumnsWidth(0, n) is the x of the right edge of column n-1. So
        // bc is the B|C boundary (A plus B) and de is the D|E boundary, and h is the height of row
        // 1.
        int bc = s.getColumnsWidth(0, 2), de = s.getColumnsWidth(0, 4), h = s.getRowsHeight(0, 1);
        // Each check looks at a 3 px strip around the boundary and keeps 2 px away from the top
        // and bottom so that horizontal lines don't match.
        assertTrue("dashes at D|E", any(img, de - 1, de + 2, 2, h - 2, 0, 0x808080));
        assertTrue("none at B|C", !any(img, bc - 1, bc + 2, 2, h - 2, 0, 0x808080));
    }

    /** A blue picture anchored at B4:D9 shows there and a press on it selects it. */
    @Test
    public void xlsPictureShowsAtItsAnchorAndAClickSelectsIt() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        BufferedImage blue = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) blue.setRGB(x, y, 0x0000FF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(blue, "png", png);
        int pic = wb.addPicture(png.toByteArray(), Workbook.PICTURE_TYPE_PNG);
        HSSFSheet sheet = wb.createSheet("S");
        sheet.createRow(0).createCell(0).setCellValue("x");
        // The POI anchor is dx1, dy1, dx2, dy2, col1, row1, col2, row2, all zero-based. With zero
        // offsets the picture runs from the top-left corner of B4 to the top-left corner of D9.
        sheet.createDrawingPatriarch().createPicture(new HSSFClientAnchor(0, 0, 0, 0, (short) 1, 3, (short) 3, 8), pic);
        File f = tmp.newFile("pic.xls");
        try (FileOutputStream out = new FileOutputStream(f)) {
            wb.write(out);
        }
        BookView bv = open(f.getPath());
        SheetView sv = bv.getActiveSheetView();
        DocumentContext s = bv.getActiveSheet();
        // This gives the centre of the anchored area: the left edge of B plus half of B and C, and
        // the top of row 4 plus half of rows 4 to 8. For example, with 64 px columns and 20 px
        // rows, x = 64 + 64 = 128 and y = 60 + 50 = 110.
        int x = s.getColumnsWidth(0, 1) + s.getColumnsWidth(1, 3) / 2, y = s.getRowsHeight(0, 3) + s.getRowsHeight(3, 8) / 2;
        assertEquals(0x0000FF, paint(sv).getRGB(x, y) & 0xFFFFFF);
        // Samples 4 px above the picture's top edge, inside row 3, to show the picture does not
        // spill upward.
        assertTrue((paint(sv).getRGB(x, s.getRowsHeight(0, 3) - 4) & 0xFFFFFF) != 0x0000FF);
        // Sends the press through invokeAndWait, so the view has handled it on the Swing thread
        // before the selection count is read.
        SwingUtilities.invokeAndWait(() -> sv.dispatchEvent(new MouseEvent(sv, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
        assertEquals(1, s.getSelectedCount());
    }
}
