/*
 * Starts the applet through its host's main method and the embeddable viewer through the example
 * program. The tests then check the toolbar buttons each mode offers, the loaded book, and the
 * scroll, zoom and sheet state left by the example's calls. The applet is read back from the
 * ApplicationManager singleton, so each test ends by closing all windows and installing a fresh
 * manager for the next one.
 */
package com.tf.calcview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appletviewer.AppletViewerHost;
import com.tf.calcview.action.CVCloseAction;
import com.tf.calcview.action.CVExitAction;
import com.tf.calcview.action.CVOpenAction;
import com.tf.calcview.control.ActionToolBar;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SheetView;
import com.tf.common.manager.ApplicationManager;
import embedexample.EmbedViewerExample;
import java.awt.event.KeyEvent;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

/** The applet started by its host and the embeddable viewer driven by the example program. */
public class EntryPointsTest {

    @After
    public void closeAll() throws Exception {
        ViewerFixture.closeAll();
        ApplicationManager.setInstance(new ApplicationManager());
    }

    private static CalcViewerApplet startApplet(String... args) throws Exception {
        // Arguments pass straight to the host: none gives the empty book, and a path opens that
        // file.
        AppletViewerHost.main(args);
        ViewerFixture.idle();
        // The cast holds only while the manager's container is the applet just started.
        return (CalcViewerApplet) ApplicationManager.getInstance().getDocumentContainer();
    }

    private static void waitFor(CalcViewerApplet applet, String path) throws Exception {
        // Polls up to 400 times at 50 ms, 20 s in all, for the view to show and the document to
        // match; the assert below reports a timeout.
        for (int i = 0; i < 400 && !(applet.getBookView().isVisible() && path.equals(applet.getDocument())); i++) {
            Thread.sleep(50);
        }
        ViewerFixture.idle();
        assertEquals(path, applet.getDocument());
    }

    @Test
    public void appletShowsEmptyBook1WithoutExit() throws Exception {
        CalcViewerApplet applet = startApplet();
        ActionToolBar bar = (ActionToolBar) applet.getToolBarViewer();
        assertEquals("Book1", applet.getDocument());
        assertEquals(3, applet.getBook().getSheetCount());
        assertNotNull(bar.findButton(CVOpenAction.OPEN_ACTION));
        assertNotNull(bar.findButton(CVCloseAction.instance));
        assertNull(bar.findButton(CVExitAction.INSTANCE));
    }

    @Test
    public void embeddedAppletOpensAndReopensFileWithoutOpenClose() throws Exception {
        String path = ViewerFixture.resource("book.xml");
        // With embedded-viewer=true the Open, Close and Exit buttons are all absent.
        final CalcViewerApplet applet = startApplet("embedded-viewer=true", path);
        waitFor(applet, path);
        ActionToolBar bar = (ActionToolBar) applet.getToolBarViewer();
        assertNull(bar.findButton(CVOpenAction.OPEN_ACTION));
        assertNull(bar.findButton(CVCloseAction.instance));
        assertNull(bar.findButton(CVExitAction.INSTANCE));
        assertEquals("First", applet.getBook().getSheet(0).getName());
        // Opening the same path a second time must still end with it loaded.
        SwingUtilities.invokeAndWait(() -> applet.setDocument(path));
        waitFor(applet, path);
        BookView view = applet.getBookView();
        // Ctrl+W must leave the embedded view showing.
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_W, KeyEvent.CHAR_UNDEFINED)));
        ViewerFixture.idle();
        assertTrue(view.isShowing());
    }

    /** Runs the embedding example with these calls after opening the test book. */
    private static CalcEmbedViewer embed(String... calls) throws Exception {
        // The three leading arguments open the test book and the calls follow from index 3, so two
        // calls make five arguments.
        String[] args = new String[calls.length + 3];
        args[0] = "init";
        args[1] = "open";
        args[2] = ViewerFixture.resource("book.xml");
        System.arraycopy(calls, 0, args, 3, calls.length);
        CalcEmbedViewer viewer = EmbedViewerExample.run(args);
        ViewerFixture.idle();
        return viewer;
    }

    @Test
    public void embedViewerZoomsAndScrollsByLines() throws Exception {
        // "1.5" is the argument of setZoomFactor. From row 0 and column 0, three lineDown and one
        // lineUp give top row 2, and two scrollRight and one scrollLeft give left column 1.
        CalcEmbedViewer viewer = embed("nextPage", "setZoomFactor", "1.5", "lineDown", "lineDown", "lineDown", "lineUp",
                "scrollRight", "scrollRight", "scrollLeft");
        SheetView view = viewer.getBookView().getActiveSheetView();
        assertEquals("Second", view.getSheet().getName());
        assertEquals(1.5f, view.getSheet().getZoom(), 0f);
        assertEquals(2, view.getTopRow());
        assertEquals(1, view.getLeftColumn());
    }

    @Test
    public void embedViewerStepsPagesAndSheetsThenCloses() throws Exception {
        // The asserts expect previousPage to land on the sheet named Second and scrollPageRight to
        // move the left column by one visible width. The two pageDown and one pageUp must leave
        // the active row at the visible row count minus one.
        final CalcEmbedViewer viewer = embed("previousPage", "scrollPageRight", "pageDown", "pageDown", "pageUp");
        SheetView view = viewer.getBookView().getActiveSheetView();
        int columns = view.getVisibleRange().getColumnCount();
        assertEquals("Second", view.getSheet().getName());
        assertEquals(columns, view.getLeftColumn());
        assertEquals(view.getVisibleRange().getRowCount() - 1, view.getSheet().getSelection().getActiveRow());
        // Scrolling a page left returns to column 0, and nextPage from Second comes back to sheet
        // index 0.
        SwingUtilities.invokeAndWait(() -> { viewer.scrollPageLeft(); viewer.nextPage(); });
        assertEquals(0, view.getLeftColumn());
        assertEquals(0, viewer.getBook().getActiveSheetIndex());
        // Closing removes every child component of the embedded viewer.
        SwingUtilities.invokeAndWait(viewer::close);
        assertEquals(0, viewer.getComponentCount());
    }
}
