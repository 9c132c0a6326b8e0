/*
 * Hosts the viewer's document and view. It holds the window and book, builds the single "Viewer"
 * toolbar wired to the shared action instances, and creates the BookView that BookDisplayTask
 * places into the applet. Loading the class registers a FilterFactory with the static application
 * under "importFilterFactory", so the factory is in place before any bean is constructed.
 */
package com.tf.calcview;

import com.tf.calcview.action.CVAboutAction;
import com.tf.calcview.action.CVCloseAction;
import com.tf.calcview.action.CVCopyAction;
import com.tf.calcview.action.CVExitAction;
import com.tf.calcview.action.CVFindAction;
import com.tf.calcview.action.CVFreezePanesAction;
import com.tf.calcview.action.CVOpenAction;
import com.tf.calcview.action.CVPageSetupAction;
import com.tf.calcview.action.CVPrintAction;
import com.tf.calcview.action.CVPrintPreviewAction;
import com.tf.calcview.action.CVZoomInOutAction;
import com.tf.calcview.bean.ViewHost;
import com.tf.calcview.control.ActionToolBar;
import com.tf.calcview.control.ZoomComboBox;
import com.tf.calcview.io.FilterFactory;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.Book2;
import com.tf.common.control.CommonMenuBar;
import com.tf.common.control.CommonToolBar;

import java.awt.Component;
import java.awt.Image;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class MainBean implements ViewHost {

    private final static String[] toolbarNames;
    static {
        FilterFactory filterFactory = new FilterFactory();
        CalcViewer.getStaticApplication().putProperty("importFilterFactory", filterFactory);
        toolbarNames = new String[] {"Viewer"};
    }

    public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private CalcWindow window;
    private Book2 book;

    private BookView bookView;

    public MainBean(CalcWindow window) {
        this(window, null);
    }

    public MainBean(CalcWindow window, Book2 book) {
        this.window = window;
        setBook(book);
    }

    public JMenuBar getMenuBar() {
        return new CommonMenuBar();
    }

    /**
     * Builds a fresh toolbar on each call and accepts only "Viewer"; any other name throws
     * IllegalArgumentException, so callers should pass names from getToolBars.
     */
    public JToolBar getToolBar(String toolbarName) {
        CommonToolBar topToolBar = null;
        if (toolbarName.equals("Viewer")) {
            topToolBar = new ActionToolBar(toolbarName);
            topToolBar.addAction(1, CVOpenAction.OPEN_ACTION);
            topToolBar.addAction(1, CVCloseAction.instance);
            topToolBar.addSeparator();
            topToolBar.addAction(1, CVPageSetupAction.PAGE_SETUP_ACTION);
            topToolBar.addAction(1, CVPrintPreviewAction.PRINT_PREVIEW_ACTION);
            topToolBar.addAction(1, CVPrintAction.PRINT_ACTION);
            topToolBar.addSeparator();
            topToolBar.addAction(1, CVCopyAction.instance);
            topToolBar.addAction(1, CVFindAction.INSTANCE);

            topToolBar.addSeparator();
            topToolBar.addAction(1, CVFreezePanesAction.INSTANCE);
            ZoomComboBox zoomCombo = new ZoomComboBox();

            // The one-character prototype keeps the combo narrow, and pinning the maximum size to
            // the minimum stops the toolbar layout from stretching it.
            zoomCombo.setPrototypeDisplayValue("M");
            zoomCombo.setMaximumSize(zoomCombo.getMinimumSize());

            // The combo fires the shared zoom action, and each getToolBar call adds one more combo
            // as a listener on the window.
            zoomCombo.setAction(CVZoomInOutAction.INSTANCE);
            // The combo shows the zoom of the window's active sheet as it changes.
            window.addListener(zoomCombo);
            topToolBar.add(zoomCombo);

            topToolBar.addSeparator();
            topToolBar.addAction(1, CVAboutAction.instance);

            topToolBar.addAction(1, CVExitAction.INSTANCE);
        } else {
            throw new IllegalArgumentException("Unknown Toolbar name : " + toolbarName);
        }
        return topToolBar;
    }

    /**
     * Copies the names into a new list, so changing the returned list leaves toolbarNames
     * untouched.
     */
    public List getToolBars() {
        List list = new ArrayList();
        for (int i = 0; i < toolbarNames.length; ++i) {
            list.add(toolbarNames[i]);
        }
        return list;
    }

    /**
     * Returns a new empty Book2 initialised with 3 on each call, not the book held by this bean.
     */
    public Object getDocument() {
        Book2 book = new Book2();
        book.init(3);
        return book;
    }

    /**
     * Creates and stores a new BookView on every call, replacing the one getBookView returns, so
     * callers should call it once per display.
     */
    public Component getContentPane() {
        bookView = new BookView(window);
        return bookView;
    }

    public Book2 getBook() {
        return book;
    }

    public void setBook(Book2 book) {
        this.book = book;
    }

    public Object getModel() {
        return getBook();
    }

    public CalcWindow getWindow() {
        return window;
    }

    public BookView getBookView() {
        return bookView;
    }

    public Component getWorkPane() {
        return getBookView();
    }

    /**
     * Expects a Book2; any other object raises ClassCastException.
     */
    public void setDocument(Object documentInfo) {
        setBook((Book2) documentInfo);
    }

    public Image getIcon() {
        throw new IllegalStateException("Not Implemented Yet");
    }

    /**
     * Does nothing; ViewerHelper.initView calls it after detaching the view.
     */
    public void refresh() {
    }
    
}
