package com.tf.calcview;

import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/** Starts the viewer frame as CalcViewerMain does, opens a file in it and waits for the event thread. */
public final class ViewerFixture {

    private ViewerFixture() {
    }

    /** The path of a test resource beside this class. */
    public static String resource(String name) throws Exception {
        return new File(ViewerFixture.class.getResource(name).toURI()).getPath();
    }

    /** The path of a new temporary book with one sheet, named S, that holds worksheet. */
    public static String book(String worksheet) throws Exception {
        File f = File.createTempFile("sheet", ".xml");
        f.deleteOnExit();
        Files.write(f.toPath(), ("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:"
                + "schemas-microsoft-com:office:spreadsheet\"><Worksheet ss:Name=\"S\">" + worksheet
                + "</Worksheet></Workbook>").getBytes("UTF-8"));
        return f.getPath();
    }

    /** A shown frame with the file loaded, or the empty book when path is null. */
    public static CalcViewer open(final String path) throws Exception {
        final CalcViewer[] viewer = new CalcViewer[1];
        SwingUtilities.invokeAndWait(() -> {
            viewer[0] = new CalcViewer();
            viewer[0].setVisible(true);
        });
        waitFor("not active", () -> ActiveWindowTracker.currentActiveWindow() == viewer[0]);
        if (path != null) {
            SwingUtilities.invokeAndWait(() -> viewer[0].setDocument(path));
            waitFor("not loaded: " + path, () -> viewer[0].getBook() != null && path.equals(viewer[0].getDocument())
                    && viewer[0].getBookView() != null && viewer[0].getBookView().isShowing());
        }
        idle();
        return viewer[0];
    }

    /** Disposes every window of the application and any dialog left showing. */
    public static void closeAll() throws Exception {
        ApplicationContext app = CalcViewer.getStaticApplication();
        SwingUtilities.invokeAndWait(() -> {
            while (app.getWindowCount() > 0) app.getWindow(0).dispose();
            for (Window w : Window.getWindows()) if (w.isDisplayable()) w.dispose();
        });
    }

    /** Waits up to 20 s for the condition, then fails with the message. */
    public static void waitFor(String message, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail(message);
            }
        }
    }

    /** Waits until the event thread has handled everything posted so far. */
    public static void idle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }
}
