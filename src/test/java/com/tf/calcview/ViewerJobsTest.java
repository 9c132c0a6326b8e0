/*
 * Drives the real viewer frame through toolbar buttons, key events dispatched to the book view and
 * mouse presses on a column header. Each test then checks titles, loaded cells, dialogs, clipboard
 * contents and whether the program ends. Before each test, leftover windows are closed and the
 * application's empty callback is replaced with one that sets ended[0], so closing the last window
 * is recorded rather than exiting. Dialogs are found by polling the showing windows, and jobs that
 * open modal dialogs are started with invokeLater so the test thread stays free to work them.
 */
package com.tf.calcview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tf.calcview.action.CVAboutAction;
import com.tf.calcview.action.CVCloseAction;
import com.tf.calcview.action.CVCopyAction;
import com.tf.calcview.action.CVExitAction;
import com.tf.calcview.action.CVOpenAction;
import com.tf.calcview.control.ActionToolBar;
import com.tf.calcview.dlgs.BaseDialog;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.view.ColumnHeader;
import com.tf.ccdoc.DocumentContext;
import com.tf.common.i18n.Encoding;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFSimpleShape;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the Viewer toolbar's jobs and their keys in the real frame, each from its trigger. */
public class ViewerJobsTest {

    /**
     * Title prefix of the frame; a loaded file shows as APP, " - " and its name.
     */
    private static final String APP = "@@TFCALCVIEWER@@";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds one element so the callback lambda can set it; each test gets a fresh instance, so it
     * starts false.
     */
    private final boolean[] ended = new boolean[1];

    /** The program's end (System.exit in CalcViewerMain) is observed instead of taken. */
    @Before
    public void observeEnd() throws Exception {
        // Closes windows left from earlier tests first, so only this test's frames count toward
        // the last-window end.
        closeAll();
        CalcViewer.getStaticApplication().setEmptyCallback(() -> ended[0] = true);
    }

    @After
    public void closeAll() throws Exception {
        ViewerFixture.closeAll();
    }

    private static AbstractButton button(CalcViewer v, Action a) {
        // Finds the toolbar button bound to the action; the cast passes null through when no
        // button has it.
        return (AbstractButton) ((ActionToolBar) v.getToolBarViewer()).findButton(a);
    }

    /** The first component of the type in a shown dialog, waiting for the dialog to come. */
    private static <T> T shown(Class<T> type) throws Exception {
        // Runs up to 200 rounds of 50 ms, 10 s in all; each round searches every showing JDialog,
        // which includes the file chooser and message boxes.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                T c = w instanceof JDialog && w.isShowing() ? find(type, w) : null;
                if (c != null) return c;
            }
        }
        throw new AssertionError("no dialog with " + type.getSimpleName());
    }

    private static <T> T find(Class<T> type, Component c) {
        // Searches depth-first and checks a component before its children, so the first match in
        // tree order wins.
        if (type.isInstance(c)) return type.cast(c);
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T t = find(type, k);
            if (t != null) return t;
        }
        return null;
    }

    /** Presses Open and picks the file in the chooser. */
    private static void openFromToolbar(CalcViewer v, File file) throws Exception {
        // Uses invokeLater, not invokeAndWait, because the chooser is modal and the click would
        // not return until it closed.
        SwingUtilities.invokeLater(button(v, CVOpenAction.OPEN_ACTION)::doClick);
        JFileChooser chooser = shown(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    private static void waitForTitle(CalcViewer v, String fileName) throws Exception {
        // The title alone is not enough; the book view must also be showing before the sheet is
        // read.
        waitFor(() -> v.getTitle().equals(APP + " - " + fileName) && v.getBookView() != null && v.getBookView().isShowing());
    }

    private static void close(Component inDialog) throws Exception {
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(inDialog).dispose());
    }

    /**
     * Polls for up to 10 s, then asserts on a fresh evaluation, so a timeout fails here; idle lets
     * work already posted finish before the test goes on.
     */
    private static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 200 && !c.call(); i++) Thread.sleep(50);
        assertTrue(c.call());
        ViewerFixture.idle();
    }

    private static void key(CalcViewer v, int code, int modifiers) throws Exception {
        // Focus is requested and awaited; the key press is then dispatched straight to the book
        // view with no key char.
        SwingUtilities.invokeAndWait(v.getBookView()::requestFocus);
        waitFor(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null);
        SwingUtilities.invokeAndWait(() -> v.getBookView().dispatchEvent(new KeyEvent(v.getBookView(),
                KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED)));
    }

    private static Object clipboard(DataFlavor f) throws Exception {
        // Waits only for the flavor to be present, then reads whatever the clipboard holds.
        waitFor(() -> Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(f));
        return Toolkit.getDefaultToolkit().getSystemClipboard().getData(f);
    }

    /** An .xls with "Sales" in A1 and a rectangle over B2:C4. */
    private String xls() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("Data");
        sheet.createRow(0).createCell(0).setCellValue("Sales");
        // The anchor runs from column 1, row 1 to column 3, row 4 with zero offsets, so the
        // rectangle spans B2:C4 and ends at the corner of D5.
        sheet.createDrawingPatriarch().createSimpleShape(new HSSFClientAnchor(0, 0, 0, 0, (short) 1, 1, (short) 3, 4))
                .setShapeType(HSSFSimpleShape.OBJECT_TYPE_RECTANGLE);
        File file = tmp.newFile("sales.xls");
        try (FileOutputStream out = new FileOutputStream(file)) {
            wb.write(out);
        }
        return file.getPath();
    }

    @Test
    public void toolbarButtonsShowCaptionsAndTooltipsAndDoNotStayDown() throws Exception {
        CalcViewer v = ViewerFixture.open(ViewerFixture.resource("book.xml"));
        assertEquals("Close", button(v, CVCloseAction.instance).getText());
        AbstractButton copy = button(v, CVCopyAction.instance);
        assertEquals(CalcViewMessages.getString("ID_TOOLTIP_COPY"), copy.getToolTipText());
        // After a click, Copy must not stay selected (pressed down).
        SwingUtilities.invokeAndWait(copy::doClick);
        assertFalse(copy.isSelected());
    }

    @Test
    public void openFromToolbarLoadsXlsThenXmlAndTitlesTheFile() throws Exception {
        CalcViewer v = ViewerFixture.open(null);
        // The .xls file opens first and book.xml then replaces it; A1 of book.xml holds Hello.
        for (String path : new String[] {xls(), ViewerFixture.resource("book.xml")}) {
            openFromToolbar(v, new File(path));
            waitForTitle(v, new File(path).getName());
        }
        assertEquals("Hello", v.getBookView().getActiveSheet().getCellText(0, 0));
    }

    @Test
    public void openFromToolbarLoadsTheCellsOfAnHtmlTable() throws Exception {
        File html = tmp.newFile("prices.html");
        try (FileOutputStream out = new FileOutputStream(html)) {
            out.write("<html><body><p>Prices</p><table><tr><th>Fruit</th><th>Price</th></tr><tr><td>kiwi, gold</td><td>2.10</td></tr></table></body></html>".getBytes("UTF-8"));
        }
        CalcViewer v = ViewerFixture.open(null);
        openFromToolbar(v, html);
        waitForTitle(v, "prices.html");
        DocumentContext sheet = v.getBookView().getActiveSheet();
        // The heading row becomes row 0 and the paragraph above the table takes no row. The comma
        // in "kiwi, gold" stays in one cell, and 2.10 is read as the number 2.1.
        assertEquals("Price", sheet.getCellText(0, 1));
        assertEquals("kiwi, gold", sheet.getCellText(1, 0));
        assertEquals(2.1, sheet.getCell(1, 1).getNumberValue(), 0);
    }

    @Test
    public void openingTextFileShowsTheTextWizardWithItsContents() throws Exception {
        File csv = tmp.newFile("data.csv");
        try (FileOutputStream out = new FileOutputStream(csv)) {
            out.write("a,b\n1,2\n".getBytes("US-ASCII"));
        }
        CalcViewer v = ViewerFixture.open(null);
        openFromToolbar(v, csv);
        // The wizard's preview is the first JTextArea in a showing dialog; closing the wizard
        // without OK leaves no book.
        JTextArea preview = shown(JTextArea.class);
        waitFor(() -> preview.getText().startsWith("a,b"));
        close(preview);
        assertNull(v.getBook());
    }

    @Test
    public void textFileAcceptedInTheWizardOpensInTheChosenEncoding() throws Exception {
        File csv = tmp.newFile("people.csv");
        try (FileOutputStream out = new FileOutputStream(csv)) {
            // The file is written in windows-1252 and read in the same encoding picked in the
            // wizard, so ü decodes. The sheet takes the file's name without its extension.
            out.write("name,qty,city\nLee,4.5,Zürich\n".getBytes("windows-1252"));
        }
        CalcViewer v = ViewerFixture.open(null);
        openFromToolbar(v, csv);
        BaseDialog wizard = (BaseDialog) SwingUtilities.getWindowAncestor(shown(JTextArea.class));
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) wizard.findComponent("IDC_TEXTWIZARD_ENCODING_COMBO"))
                .setSelectedItem(new Encoding("windows-1252")));
        SwingUtilities.invokeAndWait(((AbstractButton) wizard.findComponent("IDC_OK"))::doClick);
        waitForTitle(v, "people.csv");
        DocumentContext sheet = v.getBookView().getActiveSheet();
        assertEquals("people", sheet.getName());
        assertEquals("Zürich", sheet.getCellText(1, 2));
        assertEquals(4.5, sheet.getCell(1, 1).getNumberValue(), 0);
    }

    @Test
    public void unreadableFileShowsErrorBox() throws Exception {
        File broken = tmp.newFile("broken.xls");
        CalcViewer v = ViewerFixture.open(null);
        // The file is empty but has an .xls name; invokeLater is needed because the error box is
        // modal.
        SwingUtilities.invokeLater(() -> v.setDocument(broken.getPath()));
        close(shown(JOptionPane.class));
        assertNull(v.getBook());
    }

    @Test
    public void readOnlyFileIsMarkedInTitle() throws Exception {
        CalcViewer v = ViewerFixture.open("file://" + ViewerFixture.resource("book.xml"));
        waitFor(() -> v.getTitle().equals(APP + " - book.xml " + CalcViewMessages.getString("ID_STATUS_READ_ONLY")));
    }

    @Test
    public void ctrlCCopiesSelectedCellsAsTabSeparatedText() throws Exception {
        CalcViewer v = ViewerFixture.open(ViewerFixture.resource("book.xml"));
        key(v, KeyEvent.VK_HOME, KeyEvent.CTRL_DOWN_MASK);
        // Ctrl+Home goes to A1 and Shift+Right extends the selection to B1, so the copy is A1 and
        // B1 joined by a tab and ended by a newline.
        key(v, KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK);
        key(v, KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK);
        assertEquals("Hello\t42\n", clipboard(DataFlavor.stringFlavor));
        // Whole column D, then column B, which the merged A2:B2 crosses: the copy is refused.
        ColumnHeader header = v.getBookView().getColumnHeaders()[1];
        DocumentContext sheet = v.getBookView().getActiveSheet();
        for (int col : new int[] {3, 1}) {
            // x is aimed 5 px into column col. The second press holds Ctrl, so column B is added
            // beside column D, giving two ranges.
            int x = sheet.getColumnsWidth(0, col) + 5, mods = col == 1 ? KeyEvent.CTRL_DOWN_MASK : 0;
            SwingUtilities.invokeAndWait(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED,
                    0, mods | MouseEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1)));
        }
        assertEquals(2, sheet.getSelection().getRangeCount());
        // invokeLater is needed because the refusal box is modal; the clipboard keeps the earlier
        // text.
        SwingUtilities.invokeLater(() -> v.getBookView().dispatchEvent(new KeyEvent(v.getBookView(),
                KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED)));
        close(shown(JOptionPane.class));
        assertEquals("Hello\t42\n", clipboard(DataFlavor.stringFlavor));
    }

    @Test
    public void toolbarCopyOfSelectedShapeGivesItsImage() throws Exception {
        CalcViewer v = ViewerFixture.open(xls());
        DocumentContext sheet = v.getBookView().getActiveSheet();
        // Selects the rectangle made by xls(), the sheet's only shape.
        sheet.getShapes().select(sheet.getShapes().get(0), false);
        SwingUtilities.invokeAndWait(button(v, CVCopyAction.instance)::doClick);
        assertTrue(((Image) clipboard(DataFlavor.imageFlavor)).getWidth(null) > 0);
    }

    @Test
    public void aboutShowsDialog() throws Exception {
        CalcViewer v = ViewerFixture.open(ViewerFixture.resource("book.xml"));
        SwingUtilities.invokeLater(button(v, CVAboutAction.instance)::doClick);
        JDialog about = shown(JDialog.class);
        // The about dialog must be owned by the frame.
        assertEquals(v, about.getOwner());
        close(about);
    }

    @Test
    public void ctrlWAndToolbarCloseEndTheProgramWithTheLastWindow() throws Exception {
        CalcViewer first = ViewerFixture.open(ViewerFixture.resource("book.xml"));
        CalcViewer second = ViewerFixture.open(xls());
        // Ctrl+W disposes only the second frame; with the first still open, the callback has not
        // run.
        key(second, KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK);
        assertFalse(second.isDisplayable() || ended[0]);
        SwingUtilities.invokeAndWait(first.getBookView()::requestFocus);
        // Waits for the first frame to become the active window before its Close button is
        // clicked.
        waitFor(() -> ActiveWindowTracker.currentActiveWindow() == first);
        SwingUtilities.invokeAndWait(button(first, CVCloseAction.instance)::doClick);
        assertFalse(first.isDisplayable());
        assertTrue(ended[0]);
    }

    @Test
    public void exitEndsTheProgramEvenWithoutABook() throws Exception {
        CalcViewer v = ViewerFixture.open(null);
        // Exit must end the program even with no book loaded.
        SwingUtilities.invokeAndWait(button(v, CVExitAction.INSTANCE)::doClick);
        assertFalse(v.isDisplayable());
        assertTrue(ended[0]);
    }

    @Test
    public void closeBoxEndsTheProgramAsExitDoes() throws Exception {
        CalcViewer v = ViewerFixture.open(ViewerFixture.resource("book.xml"));
        // The close box's WINDOW_CLOSING event must dispose the frame and run the end callback,
        // just as Exit does.
        SwingUtilities.invokeAndWait(() -> v.dispatchEvent(new WindowEvent(v, WindowEvent.WINDOW_CLOSING)));
        assertFalse(v.isDisplayable());
        assertTrue(ended[0]);
    }
}
