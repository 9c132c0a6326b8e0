/*
 * Hosts a calc view as an embeddable Swing component: the constructor builds a MainBean on this
 * component and a ViewerHelper with mode byte 2, and most methods then delegate to that helper.
 * Scrolling goes through the shared CVScrollAction or the active sheet view, and sheet paging goes
 * through the Book2. showBook hands the work to an EmbedShowBookTask on a new thread. Property
 * changes reach the helper's listeners first, then clear action targets or refresh the title.
 */
package com.tf.calcview;

import com.tf.calcview.action.CVOpenAction;
import com.tf.calcview.action.CVScrollAction;
import com.tf.calcview.bean.ViewHost;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.CalcWindowBase;
import com.tf.calcview.util.DisposableRegistry;
import com.tf.calcview.util.UndoHandler;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DockLayout;
import com.tf.calcview.view.DocumentProperties;
import com.tf.calcview.view.SheetView2;
import com.tf.ccdoc.Book2;
import com.tf.com.IEmbedViewer;
import com.tf.xcom.util.UndoSupport;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.text.JTextComponent;

public class CalcEmbedViewer extends JComponent implements IEmbedViewer, CalcWindow {

  /** the helper */
  private ViewerHelper helper;

  /**
   * Step size, in rows or columns, used by the four single-step scroll methods; it is negated for
   * left and up.
   */
  private int scrollSize = 1;

  public CalcEmbedViewer() {
    // EmbedShowBookTask later adds the book view under the "CENTER" constraint of this layout.
    setLayout(new DockLayout());

    MainBean mainBean = new MainBean(this);
    // createHelper is public and called here, so the cast requires whatever it returns to be a
    // ViewerHelper.
    helper = (ViewerHelper) createHelper(mainBean);
  }

  public Container getContainer() {
    return this;
  }

  /** forces the bean class to be loaded */
  public void init() {
    (cachedClass == null ? (cachedClass = loadClass("com.tf.calcview.MainBean")) : cachedClass).getName();
  }

  public void open(String name) throws IOException {
    // Opening goes through the shared open action, with this viewer as the target window.
    CVOpenAction.OPEN_ACTION.openFile(this, name);
  }

  public void close() {
    dispose();
  }

  /**
   * exit, close and dispose all end in helper.close.
   */
  public void exit() {
    close();
  }

  public void setMarginsVisible(boolean visible) {
  }

  public void setZoomFactor(double zoom) {
    // The zoom is narrowed to float; this throws NullPointerException while getBookView still
    // returns null, before a book is shown.
    getBookView().getActiveSheet().setZoom((float) zoom);
  }

  public void setScrollSize(int newSize) {
    scrollSize = newSize;
  }

  public void scrollLeft() {
    // SCROLL_ACTION is one shared static instance, so both deltas and the target are set right
    // before every call.
    CVScrollAction action = CVScrollAction.SCROLL_ACTION;
    action.setVerticalDelta(0);
    action.setHorizontalDelta(-scrollSize);
    action.setScrollTarget(getBookView().getActiveSheetView());
    action.actionPerformed(null);
  }

  public void scrollRight() {
    CVScrollAction action = CVScrollAction.SCROLL_ACTION;
    action.setVerticalDelta(0);
    action.setHorizontalDelta(scrollSize);
    action.setScrollTarget(getBookView().getActiveSheetView());
    action.actionPerformed(null);
  }

  public void lineUp() {
    CVScrollAction action = CVScrollAction.SCROLL_ACTION;
    action.setHorizontalDelta(0);
    action.setVerticalDelta(-scrollSize);
    action.setScrollTarget(getBookView().getActiveSheetView());
    action.actionPerformed(null);
  }

  public void lineDown() {
    CVScrollAction action = CVScrollAction.SCROLL_ACTION;
    action.setHorizontalDelta(0);
    action.setVerticalDelta(scrollSize);
    action.setScrollTarget(getBookView().getActiveSheetView());
    action.actionPerformed(null);
  }

  public void scrollPageLeft() {
    SheetView2 sheetView = getBookView().getActiveSheetView();
    // Moves left by the column count of the sheet view's range, e.g. scroll column 10 with 8
    // columns in the range goes to column 2; any clamping is up to setScrollColumn.
    sheetView.setScrollColumn(sheetView.getScrollColumn() - sheetView.getRange().getColumnCount());
  }

  public void scrollPageRight() {
    SheetView2 sheetView = getBookView().getActiveSheetView();
    sheetView.setScrollColumn(sheetView.getScrollColumn() + sheetView.getRange().getColumnCount());
  }

  public void pageUp() {
    BookView bookView = getBookView();
    // The action is looked up by name in the book view's own action map, so the binding must be
    // registered there.
    bookView.getActionMap().get("MovePageUp").
        actionPerformed(new ActionEvent(bookView, ActionEvent.ACTION_FIRST, null));
  }

  public void pageDown() {
    BookView bookView = getBookView();
    bookView.getActionMap().get("MovePageDown").
        actionPerformed(new ActionEvent(bookView, ActionEvent.ACTION_FIRST, null));
  }

  public void previousPage() {
    Book2 book = getBook();
    int aindex = book.getActiveSheetIndex();
    int sheetCount = book.getSheetCount();

    // Adding sheetCount before subtracting keeps the value non-negative, so index 0 of 3 sheets
    // wraps to (0 + 3 - 1) % 3 = 2; zero sheets throws ArithmeticException.
    book.setActiveSheetIndex((aindex + sheetCount - 1) % sheetCount);
  }

  public void nextPage() {
    Book2 book = getBook();
    int aindex = book.getActiveSheetIndex();
    int sheetCount = book.getSheetCount();

    // Wraps to the first sheet, e.g. index 2 of 3 gives (2 + 1) % 3 = 0.
    book.setActiveSheetIndex((aindex + 1) % sheetCount);
  }

  public Book2 getBook() {
    return helper.getSheet();
  }

  public BookView getBookView() {
    return helper.getBookView();
  }

  public void destoryBookView() {
    helper.initView();
  }

  public String getApplicationName() {
    return helper.getTitle();
  }

  public ApplicationContext getApplication() {
    return helper.getBook();
  }

  public void setPreviewMode(boolean mode) {
    helper.setFullScreen(mode);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isPreviewMode() {
    return helper.isFullScreen();
  }

  public ViewHost getMainBean() {
    return helper.getBean();
  }

  /** {@inheritDoc} */
  public void addListener(CalcPropertyListener listener) {
    helper.addChangeListener(listener);
  }

  /** {@inheritDoc} */
  public void removeListener(CalcPropertyListener listener) {
    helper.removeChangeListener(listener);
  }

  /** {@inheritDoc} */
  public void showBook(DocumentProperties properties) {
    (new Thread(new EmbedShowBookTask(this, properties))).start();
  }

  /** {@inheritDoc} */
  public int getInputMode() {
    return helper.getInputMode();
  }

  /** {@inheritDoc} */
  public Object getSelection() {
    return helper.getSelectedObject();
  }

  public DisposableRegistry getDisposeSupport() {
    return helper.getCache();
  }

  public UndoHandler createDefaultUndoManager() {
    return helper.getCellEditor();
  }

  public UndoHandler getDefaultUndoManager() {
    return helper.getInputEditor();
  }

  /** {@inheritDoc} */
  public void setActiveUndoManager(UndoHandler manager) {
    helper.setEditor(manager);
  }

  /** {@inheritDoc} */
  public UndoHandler getActiveUndoManager() {
    return helper.getFormulaEditor();
  }

  public JTextComponent getActiveTextComponent() {
    return helper.getTextComponent();
  }

  public void setActiveUndoSupported(UndoSupport support) {
    helper.setSelectionModel(support);
  }

  public UndoSupport getActiveUndoSupported() {
    return helper.getSelectionModel();
  }

  /** does nothing */
  public void setTitle(String title) {

  }

  public void propertyChange(PropertyChangeEvent event) {
    // Helper listeners hear the event before this viewer reacts to it.
    helper.firePropertyChange(event);
    onPropertyChanged(event);
  }

  /** on property changed */
  private void onPropertyChanged(PropertyChangeEvent event) {
    String propName = event.getPropertyName();
    // Names are compared by reference; either change clears the targets held in the helper's
    // action map.
    if(propName == "activeWindow" || propName == "activeBook") {
      ActionMap actionMap = helper.getActionMap();
      CalcViewUtil.clearActionTargets(actionMap);
    }

    if(propName == "activeBook") {
      // Only a book change alters the title, since the title shows the active book's path.
      CalcViewer.updateTitle(this);
    }
  }

  /** {@inheritDoc} */
  public void dispose() {
    helper.close();
  }

  /** {@inheritDoc} */
  public String getApplicationID() {
    // A fixed ID, whereas CalcViewer and the applet take theirs from the helper.
    return "CALC_EMBED_VIEWER";
  }

  /** {@inheritDoc} */
  public boolean isSelectionSupported() {
    return false;
  }

  /** {@inheritDoc} */
  public CalcWindowBase createHelper(ViewHost mainBean) {
    // Mode byte 2 here, 0 in CalcViewer and 1 in the applet; getExecutionMode reads it back from
    // the helper.
    return new ViewerHelper(mainBean, (byte) 2);
  }

  /** {@inheritDoc} */
  public JMenuBar getJMenuBar() {
    return null;
  }

  /** {@inheritDoc} */
  public void setJMenuBar(JMenuBar menuBar) {
  }

  /** {@inheritDoc} */
  public void onPropertyChange(PropertyChangeEvent event) {
  }

  /** {@inheritDoc} */
  public byte getExecutionMode() {
    return helper.getMode();
  }

  /** {@inheritDoc} */
  public Locale getDocumentLocale() {
    return helper.getLocale();
  }

  /** {@inheritDoc} */
  public void setDocumentLocale(Locale locale) {
    helper.setLocale(locale);
  }

  /** the cached bean class */
  static Class cachedClass;

  /** load a class by class name */
  static Class loadClass(String className) {
    // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so init needs no
    // throws clause; init also keeps the result in cachedClass, so the lookup runs once.
    Class ret = null;
    try {
      ret = Class.forName(className);
    } catch(ClassNotFoundException nf) {
      NoClassDefFoundError err = new NoClassDefFoundError(nf.getMessage());
      throw err;
    }

    return ret;
  }
}
