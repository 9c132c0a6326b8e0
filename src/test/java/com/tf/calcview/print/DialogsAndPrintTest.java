package com.tf.calcview.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tf.calcview.CalcViewer;
import com.tf.calcview.action.CVFindAction;
import com.tf.calcview.action.CVPageSetupAction;
import com.tf.calcview.action.CVPrintAction;
import com.tf.calcview.action.CVPrintPreviewAction;
import com.tf.calcview.dlgs.TextWizardDialog;
import com.tf.calcview.dlgs.ZoomDialog;
import com.tf.ccdoc.DocumentContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs each dialog and print job of the viewer from its trigger (needs a display, e.g. Xvfb). */
public class DialogsAndPrintTest {

    private CalcViewer viewer;

    @Before
    public void open() throws Exception {
        final String path = new File(getClass().getResource("/com/tf/calcview/io/sample2003.xml").toURI()).getPath();
        viewer = onEdt(new Callable<CalcViewer>() {
            public CalcViewer call() {
                CalcViewer v = new CalcViewer();
                v.setVisible(true);
                v.setDocument(path);
                return v;
            }
        });
        for (int i = 0; i < 100 && (viewer.getBookView() == null || viewer.getBookView().getActiveSheet() == null); i++) {
            Thread.sleep(100);
        }
        assertNotNull(viewer.getBook());
    }

    @After
    public void close() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Window w : Window.getWindows()) {
                    w.setVisible(false);
                }
                return null;
            }
        });
    }

    @Test(timeout = 60000)
    public void findMovesToTheMatch() throws Exception {
        JDialog dlg = showModal(CVFindAction.INSTANCE, null);
        ((JTextField) find(dlg, "IDC_FINDWHAT_TEXT")).setText("42");
        click(dlg, "IDC_FINDNEXT");
        click(dlg, "IDC_CLOSE");
        DocumentContext sheet = viewer.getBook().getActiveSheet();
        assertEquals(1, sheet.getRow());
        assertEquals(1, sheet.getColumn());
    }

    @Test(timeout = 60000)
    public void pageSetupStoresOrientation() throws Exception {
        JDialog dlg = showModal(CVPageSetupAction.PAGE_SETUP_ACTION, null);
        ((JRadioButton) find(dlg, "IDC_PAGESETUP_PAGEMARGIN_LANDSCAPE")).setSelected(true);
        click(dlg, "IDC_OK");
        assertTrue(viewer.getBook().getActiveSheet().getPageSetup().isLandscape());
    }

    @Test(timeout = 60000)
    public void previewOpensAndCloses() throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                CVPrintPreviewAction.PRINT_PREVIEW_ACTION.actionPerformed(new ActionEvent(new JButton(), 0, ""));
            }
        });
        for (int i = 0; i < 100 && !viewer.isPreviewMode(); i++) {
            Thread.sleep(100);
        }
        assertTrue(viewer.isPreviewMode());
        assertTrue(viewer.getContentPane() instanceof PrintPreviewPanel);
        onEdt(new Callable<Object>() {
            public Object call() {
                viewer.setPreviewMode(false);
                return null;
            }
        });
        assertFalse(viewer.isPreviewMode());
    }

    @Test(timeout = 60000)
    public void printDialogThenPrintToPostScript() throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
        final PrintService ps = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor,
                "application/postscript")[0].getPrintService(out);
        final PrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                PrintDialog.display(viewer, attrs, flavor, ps, new PrintService[] {ps});
            }
        });
        JDialog dlg = waitForDialog();
        click(dlg, "IDC_DLG_PRINT_PRINT_BTN");
        final PrintDialog pd = (PrintDialog) dlg;
        assertEquals(ps, pd.getPrintService());
        onEdt(new Callable<Object>() {
            public Object call() {
                CVPrintAction.printBook(viewer.getBookView(), false, pd.getPrintService(), attrs,
                        pd.getPageRanges(), pd.getCopies(), pd.isCollate(), false);
                return null;
            }
        });
        assertTrue(new String(out.toByteArray(), "ISO-8859-1").startsWith("%!PS"));
    }

    @Test(timeout = 60000)
    public void zoomAndTextWizardDialogs() throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new ZoomDialog(viewer, "Zoom").setVisible(true);
            }
        });
        click(waitForDialog(), "IDC_CANCEL");
        final TextWizardDialog[] tw = new TextWizardDialog[1];
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tw[0] = new TextWizardDialog(viewer, "a,b\n1,2".getBytes(), "t.csv");
                tw[0].setVisible(true);
            }
        });
        click(waitForDialog(), "IDC_OK");
        assertTrue(tw[0].isAccepted());
    }

    private JDialog showModal(final javax.swing.Action action, final ActionEvent e) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(e);
            }
        });
        return waitForDialog();
    }

    private static JDialog waitForDialog() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog shown");
    }

    private static void click(final JDialog dlg, final String id) throws Exception {
        final AbstractButton b = (AbstractButton) find(dlg, id);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
        if (!dlg.isShowing()) {
            dlg.dispose();
        }
    }

    /** The component named id (the .ui id). */
    private static Component find(Container c, String id) {
        for (Component child : c.getComponents()) {
            if (id.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T onEdt(Callable<T> task) throws Exception {
        java.util.concurrent.FutureTask<T> f = new java.util.concurrent.FutureTask<T>(task);
        SwingUtilities.invokeLater(f);
        return f.get();
    }
}
