/*
 * Opens the viewer's find, page setup, print preview, print and sheet-list dialogs by clicking the
 * same buttons a user would, then checks the book model, the preview's page state or the
 * PostScript written to disk. Every interaction goes through click, which queues doClick on the
 * event thread and then waits for ViewerFixture.idle, so a modal dialog opened by the click never
 * holds the test thread. shown then polls every window for the next control, and control matches
 * that control by component name. The two printing tests run only when the default print service
 * is the one named "PostScript file" and are skipped otherwise.
 */
package com.tf.calcview.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.tf.calcview.CalcViewer;
import com.tf.calcview.ViewerFixture;
import com.tf.calcview.action.CVFindAction;
import com.tf.calcview.action.CVPageSetupAction;
import com.tf.calcview.action.CVPrintAction;
import com.tf.calcview.action.CVPrintPreviewAction;
import com.tf.calcview.control.ArrowButton;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.ccdoc.PageSetup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Destination;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Runs the dialogs and printing of the viewer from their triggers, closing every dialog it opens. */
public class DialogsAndPrintTest {

    /**
     * Viewer under test, set by open or, in the paper test, once per round.
     */
    private CalcViewer v;

    @After
    public void close() throws Exception {
        // Runs even when a test fails, so what a failed test leaves open is closed before the next
        // test starts looking for controls.
        ViewerFixture.closeAll();
    }

    @Test(timeout = 60000)
    public void findGoesToTheNextMatchOrSaysNotFound() throws Exception {
        open("book.xml");
        press(CVFindAction.INSTANCE);
        type("IDC_FINDWHAT_TEXT", "42");
        // In book.xml the first match for "42" is in column 1, so the active cell moves there.
        click(control("IDC_FINDNEXT"));
        assertEquals(1, v.getBook().getActiveSheet().getColumn());
        type("IDC_FINDWHAT_TEXT", "no such text");
        click(control("IDC_FINDNEXT"));
        // Any showing option pane matches; the message check that follows proves it is the
        // not-found box.
        JOptionPane box = shown(JOptionPane.class, p -> true);
        assertEquals(CalcViewMessages.getString("ID_MSG_NOT_FOUND_CELL"), box.getMessage());
        // The first showing button in the box dismisses it before the Find dialog is closed.
        click(find(box, AbstractButton.class, b -> true));
        click(control("IDC_CLOSE"));
        // A failed search leaves the active cell where the previous match put it.
        assertEquals(1, v.getBook().getActiveSheet().getColumn());
    }

    @Test(timeout = 60000)
    public void pageSetupStoresOrientationAndKeepsMargins() throws Exception {
        open("book.xml");
        // The page setup object is read before the dialog opens and checked after OK, so the
        // dialog has to write into this same instance.
        PageSetup setup = v.getBook().getActiveSheet().getPageSetup();
        double left = setup.getLeftMargin();
        press(CVPageSetupAction.PAGE_SETUP_ACTION);
        click(control("IDC_PAGESETUP_PAGEMARGIN_LANDSCAPE"));
        click(control("IDC_OK"));
        assertTrue(setup.isLandscape());
        // Delta 0: switching orientation must leave the left margin exactly as it was.
        assertEquals(left, setup.getLeftMargin(), 0);
    }

    @Test(timeout = 60000)
    public void pageSetupListsPapersByNameAndStoresTheChosenOne() throws Exception {
        open("book.xml");
        press(CVPageSetupAction.PAGE_SETUP_ACTION);
        JComboBox paper = control("IDC_PAGESETUP_PAGE_PAPERSIZE_CBO");
        // Selected on the event thread; the list index doubles as the stored paper size index, so
        // item 10 must both show as A3 and be saved as 10.
        SwingUtilities.invokeAndWait(() -> paper.setSelectedIndex(10));
        assertEquals("A3", shownPaper());
        click(control("IDC_OK"));
        assertEquals(10, v.getBook().getActiveSheet().getPageSetup().getPaperSizeIndex());
    }

    @Test(timeout = 60000)
    public void pageSetupShowsThePaperThatAnXmlFileNames() throws Exception {
        // Each pair is the PaperSizeIndex written into the worksheet options and the name the
        // dialog's list must show for it.
        String[][] papers = {{"9", "A4"}, {"13", "B5"}};
        for (String[] paper : papers) {
            v = ViewerFixture.open(ViewerFixture.book("<Table/><WorksheetOptions xmlns=\"urn:schemas-microsoft-com:"
                    + "office:excel\"><Print><PaperSizeIndex>" + paper[0] + "</PaperSizeIndex></Print></WorksheetOptions>"));
            press(CVPageSetupAction.PAGE_SETUP_ACTION);
            assertEquals(paper[1], shownPaper());
            // Closes the viewer and its dialog each round before the next book is opened.
            ViewerFixture.closeAll();
        }
    }

    /** The paper as the Page Setup dialog's list shows it. */
    private static String shownPaper() throws Exception {
        JComboBox paper = control("IDC_PAGESETUP_PAGE_PAPERSIZE_CBO");
        // The selected item goes through the combo's own renderer with a throwaway JList and index
        // -1, the call a combo makes for its closed display, so the text is what the user sees
        // rather than the item's toString.
        return ((JLabel) paper.getRenderer().getListCellRendererComponent(new JList(), paper.getSelectedItem(), -1,
                false, false)).getText();
    }

    @Test(timeout = 60000)
    public void previewPagesZoomsAndClosesOnEscape() throws Exception {
        open("book.xml");
        // A large scale spreads the sheet over several pages, which the page count check below
        // relies on.
        v.getBook().getActiveSheet().getPageSetup().setScale((short) 400);
        press(CVPrintPreviewAction.PRINT_PREVIEW_ACTION);
        PrintPreviewPanel preview = shown(PrintPreviewPanel.class, p -> true);
        PageSelection pages = preview.getPageModel();
        assertTrue(pages.getPages().length > 1);
        click(button("ID_PREVIEW_STR_NEXT"));
        // Page indexes count from 1: Next from the first page gives 2.
        assertEquals(2, pages.getPageIndex());
        click(button("ID_PREVIEW_STR_PREVIOUS"));
        click(button("ID_PREVIEW_STR_ZOOM"));
        click(button("ID_PREVIEW_STR_MARGIN"));
        // Previous returns to page 1; Zoom and Margin change the view without changing the page.
        assertEquals(1, pages.getPageIndex());
        assertTrue(pages.isPreviewMode() && shown(PageCanvas.class, c -> true).isActive());
        SwingUtilities.invokeAndWait(() -> preview.dispatchEvent(new KeyEvent(preview, KeyEvent.KEY_PRESSED,
                0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        // Escape is delivered straight to the preview panel; afterwards the viewer must have left
        // preview mode and put back a content pane other than the preview.
        assertFalse(v.isPreviewMode() || v.getContentPane() instanceof PrintPreviewPanel);
    }

    @Test(timeout = 60000)
    public void printWritesPostScriptToTheFilePrinterOrToAChosenFile() throws Exception {
        open("book.xml");
        PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
        assumeTrue("no printer installed", printer.getName().equals("PostScript file"));
        // The printer's default Destination is the file it writes; deleting it first means the
        // check reads only this print's output.
        File file = new File(((Destination) printer.getDefaultAttributeValue(Destination.class)).getURI());
        file.delete();
        press(CVPrintAction.PRINT_ACTION);
        // The file is checked as soon as the press and its idle wait return, with no further wait
        // for the print job.
        assertPostScriptWith(file, "Hello");
        File chosen = File.createTempFile("printed", ".prn");
        press(CVPageSetupAction.PAGE_SETUP_ACTION);
        // The second route: Page Setup's Print button, then the print dialog with print-to-file
        // checked, which asks for a file when Print is pressed.
        click(control("IDC_PAGESETUP_PAGE_PRINT"));
        click(control("IDC_DLG_PRINT_PRINTTOFILE_CHECK"));
        click(control("IDC_DLG_PRINT_PRINT_BTN"));
        JFileChooser chooser = shown(JFileChooser.class, c -> true);
        // The chooser is modal, so its selection and approval are queued on the event thread
        // rather than waited for.
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(chosen);
            chooser.approveSelection();
        });
        ViewerFixture.idle();
        assertPostScriptWith(chosen, "Hello");
        chosen.delete();
    }

    @Test(timeout = 60000)
    public void printedTextKeepsItsSizeAndPlaceAtAnyScreenZoom() throws Exception {
        open("book.xml");
        PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
        assumeTrue("no printer installed", printer.getName().equals("PostScript file"));
        File file = new File(((Destination) printer.getDefaultAttributeValue(Destination.class)).getURI());
        press(CVPrintAction.PRINT_ACTION);
        // Output at the sheet's current zoom; the file is deleted so the second print writes it
        // afresh.
        String atFull = textOperators(file);
        file.delete();
        // Only the screen zoom changes; the font and text lines of the printout must match the
        // first print exactly.
        SwingUtilities.invokeAndWait(() -> v.getBook().getActiveSheet().setZoom(2f));
        press(CVPrintAction.PRINT_ACTION);
        assertEquals(atFull, textOperators(file));
    }

    @Test(timeout = 60000)
    public void moreSheetsListActivatesTheChosenSheet() throws Exception {
        open("nav.xml");
        ArrowButton arrow = find(v.getBookView().getSheetTab(), ArrowButton.class, b -> true);
        // A right-button press on the tab strip's arrow button opens a popup menu; it is queued
        // rather than waited for.
        SwingUtilities.invokeLater(() -> arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON3_DOWN_MASK, 4, 4, 1, true, MouseEvent.BUTTON3)));
        // The menu item with action command "100" opens the sheet list dialog.
        click(shown(JMenuItem.class, m -> "100".equals(m.getActionCommand())));
        JList list = control("IDC_ACTIVATE_LIST");
        // The list index equals the sheet index, so row 16 activates sheet 16.
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(16));
        click(control("IDC_OK"));
        assertEquals(16, v.getBook().getActiveSheetIndex());
    }

    private void open(String name) throws Exception {
        v = ViewerFixture.open(ViewerFixture.resource(name));
    }

    /** Presses the viewer's toolbar button of action (later, as a modal dialog may block). */
    private void press(Action action) throws Exception {
        // Matches on identity of the button's Action and takes the first such button showing in
        // the viewer.
        click(find(v, AbstractButton.class, b -> b.getAction() == action));
    }

    private static void click(AbstractButton b) throws Exception {
        SwingUtilities.invokeLater(b::doClick);
        // Every click here waits for idle afterwards, so the next lookup sees what the click
        // opened or changed.
        ViewerFixture.idle();
    }

    private static void type(String id, String text) throws Exception {
        JTextField field = control(id);
        // Waited for, so the text is in place before the next click reads the field.
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    private static AbstractButton button(String key) throws Exception {
        // Buttons are found by their label, the localized string of key.
        return shown(AbstractButton.class, b -> CalcViewMessages.getString(key).equals(b.getText()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T control(String id) throws Exception {
        // Controls are matched by component name, the dialog's resource id; the unchecked cast
        // means a wrong target type fails with ClassCastException at the caller.
        return (T) shown(Component.class, c -> id.equals(c.getName()));
    }

    /** The first matching component showing in any window, waiting up to 10 s for it. */
    private static <T> T shown(Class<T> type, Predicate<T> test) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Each round first lets queued events run, then searches the windows in order; the
            // first match wins.
            ViewerFixture.idle();
            for (Window w : Window.getWindows()) {
                T found = find(w, type, test);
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    private static <T> T find(Component c, Class<T> type, Predicate<T> test) {
        // Hidden components and everything under them are skipped, so closed dialogs never match.
        if (!c.isShowing()) {
            return null;
        }
        if (type.isInstance(c) && test.test(type.cast(c))) {
            return type.cast(c);
        }
        // Depth first, a parent before its children; a plain Component has no children to search.
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T found = find(child, type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The PostScript's font settings and strings with their places (lines ending in F or S). */
    private static String textOperators(File file) throws Exception {
        // ISO-8859-1 maps every byte to one character, so any byte sequence reads without decoding
        // errors.
        return Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1).stream()
                .filter(l -> l.endsWith(" F") || l.endsWith(" S")).collect(Collectors.joining("\n"));
    }

    /** file is PostScript that shows text (the PostScript printer writes strings in hex). */
    private static void assertPostScriptWith(File file, String text) throws Exception {
        String ps = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        assertTrue(ps.startsWith("%!PS"));
        // BigInteger(1, bytes) turns the bytes into one positive number and %x prints it as
        // lowercase hex: "Hello" is 48 65 6c 6c 6f, so the file must contain "<48656c6c6f>".
        assertTrue(ps.contains(String.format("<%x>", new BigInteger(1, text.getBytes("ISO-8859-1")))));
    }
}
