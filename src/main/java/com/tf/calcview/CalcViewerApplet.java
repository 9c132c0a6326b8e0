/*
 * Runs the viewer as an applet: the constructor builds a MainBean and a ViewerHelper with mode
 * byte 1, docks the tool bar and status bar, and joins CalcViewer's static application. It then
 * shows a placeholder book named "Book1", strips the exit button and registers itself as the
 * tracker's active window. When the "embedded-viewer" parameter is true, the helper switches to
 * mode 4 and open and close are stripped as well. Other methods delegate to the helper;
 * setDocument reopens a same-named book, and terminate disposes directly.
 */
package com.tf.calcview;

import com.tf.calcview.action.CVCloseAction;
import com.tf.calcview.action.CVExitAction;
import com.tf.calcview.action.CVOpenAction;
import com.tf.calcview.bean.ViewHost;
import com.tf.calcview.control.ActionToolBar;
import com.tf.calcview.control.action.NoOpEditorAction;
import com.tf.calcview.ui.BookFocusTraversalPolicy;
import com.tf.calcview.ui.StatusBar;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.CalcWindowBase;
import com.tf.calcview.util.UndoHandler;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DockLayout;
import com.tf.calcview.view.DocumentProperties;
import com.tf.calcview.view.PopupMenuFactory;
import com.tf.calcview.view.SheetView;
import com.tf.ccdoc.Book2;
import com.tf.common.control.TFUIManager;
import com.tf.common.manager.AppletManager;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.manager.DocumentContainer;
import com.tf.xcom.util.UndoSupport;

import java.awt.Color;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

/**
 * The calc viewer applet.
 */
public class CalcViewerApplet extends JApplet implements CalcMainWindow, DocumentContainer {

  /** the helper */
  private CalcWindowBase helper;

  /** the tool bar. */
  private ActionToolBar toolBar;

  /** the status bar. */
  private StatusBar statusBar;
  static {
    // Runs once when the class loads, before any applet instance builds UI components.
    TFUIManager.initialize();
  }

  /** creates a new Calc Viewer Applet.
   *
   */
  public CalcViewerApplet() {
    setFocusTraversalPolicy(BookFocusTraversalPolicy.getInstance());

    MainBean mainBean = new MainBean(this);
    helper = createHelper(mainBean);
    // create components

    this.getContentPane().setLayout(new DockLayout());
    this.getContentPane().setBackground(Color.GRAY);
    statusBar = helper.getToolBar();
    // The cast is needed because removeAction uses findButton, so the bean must return an
    // ActionToolBar.
    toolBar = (ActionToolBar) mainBean.getToolBar("Viewer");

    // initialize layout
    this.getContentPane().add("V_BEFORE", toolBar);
    // The DockLayout keys "V_BEFORE" and "V_AFTER" match those the frame viewer uses.
    this.getContentPane().add("V_AFTER", statusBar);
    CalcViewer.getStaticApplication().addWindow(this);
    boolean isEmbedViewer =
      Boolean.valueOf(((AppletManager) ApplicationManager.getInstance()).getApplet().getParameter("embedded-viewer")).equals(Boolean.TRUE);

    // The bean's own document becomes the book, shown with the path "Book1" so that updateTitle
    // and getDocument have a name before any file is opened.
    Book2 book = (Book2)mainBean.getDocument();
    mainBean.setBook(book);
    BookView bookView = (BookView)mainBean.getContentPane();

    DocumentProperties dp = new DocumentProperties(book);
    dp.setString("String Path", "Book1");

    bookView.setBookWindow2(dp);

    // Unlike in the frame viewer, the book view is added during construction, so it is in place
    // before any showBook call.
    this.getContentPane().add(bookView, "CENTER");

    if(isEmbedViewer == true) {
      // Mode byte 4 replaces the constructor's mode 1 for embedded use.
      helper.setMode((byte) 4);
      removeOpenCloseActions();
    }

    // Exit is removed in every mode, embedded or not.
    removeExitAction();

    // Set directly instead of waiting for a focus event, so currentActiveWindow returns this
    // applet at once.
    ActiveWindowTracker.getInstance().setActiveWindow(this);
  }

  /**
   * remove all button for the action.
   */
  private void removeOpenCloseActions() {
    // The button is removed only if it is found, but the map entry is replaced either way.
    if(toolBar != null) {
      removeAction(toolBar, CVOpenAction.OPEN_ACTION);
      // The helper's map falls through to the shared CalcActionMap, so a no-op entry hides the
      // action from this applet's keys as well, not only as a button.
      getActionMap().put("OpenAction", new NoOpEditorAction("OpenAction"));

      removeAction(toolBar, CVCloseAction.instance);
      getActionMap().put("CloseAction", new NoOpEditorAction("CloseAction"));
    }
  }

  /**
   * remove the exit button.
   */
  private void removeExitAction() {
    removeAction(toolBar, CVExitAction.INSTANCE);
    getActionMap().put("ExitAction", new NoOpEditorAction("ExitAction"));
  }

  /**
   * Removes the button of the specific action from the specific tool bar.
   * @param toolBar A tool bar which contains an action 'action'.
   * @param action An action which shall be removed.
   */
  public static void removeAction(ActionToolBar toolBar, Action action) {

    // A tool bar without this action's button is left unchanged.
    JComponent button = toolBar.findButton(action);

    if(button == null)
      return;

    toolBar.remove(button);
  }

  public SheetView getBookPane() {
    return helper.getBookView().getActiveSheetView();
  }

  public PopupMenuFactory getPopupMenuMgr() {
    return helper.getBookView().getViewModel();
  }

  /**
   * @return the toolBar
   */
  public JToolBar getToolBarViewer() {
    return toolBar;
  }

  /**
   * @return the statusBar
   */
  public StatusBar getStatusBar() {
    return statusBar;
  }

  public Book2 getBook() {
    return helper.getSheet();
  }

  public BookView getBookView() {
    return helper.getBookView();
  }

  /** {@inheritDoc} */
  public void destoryBookView() {
    helper.initView();
  }

  public String getApplicationName() {
    return helper.getTitle();
  }

  /** {@inheritDoc} */
  public ApplicationContext getApplication() {
    // helper.getBook returns the ApplicationContext whose hasBook setDocument consults.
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

  public ActionMap getActionMap() {
    // The per-helper map, which receives the no-op entries from removeOpenCloseActions and
    // removeExitAction.
    return helper.getActionMap();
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
    (new Thread(new BookDisplayTask(this, properties))).start();
  }

  /** {@inheritDoc} */
  public int getInputMode() {
    return helper.getInputMode();
  }

  /** {@inheritDoc} */
  public Object getSelection() {
    return helper.getSelectedObject();
  }

  /** {@inheritDoc} */
  public boolean isSelectionSupported() {
    return true;
  }

  /** {@inheritDoc} */
  public UndoHandler createDefaultUndoManager() {
    return helper.getCellEditor();
  }

  /** {@inheritDoc} */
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
    // do nothing
  }

  /** {@inheritDoc} */
  public String getApplicationID() {
    // As in CalcViewer, the ID is the helper's status message.
    return helper.getStatusMessage();
  }

  /** {@inheritDoc} */
  public CalcWindowBase createHelper(ViewHost mainBean) {
    // Mode byte 1, which the constructor may replace with 4.
    return new ViewerHelper(mainBean, (byte) 1);
  }

  /** {@inheritDoc} */
  public void propertyChange(PropertyChangeEvent event) {
    helper.firePropertyChange(event);
  }

  /** {@inheritDoc} */
  public void dispose() {
    helper.close();
  }

  /** {@inheritDoc} */
  public void onPropertyChange(PropertyChangeEvent event) {
  }

  /** {@inheritDoc} */
  public byte getExecutionMode() {
    return helper.getMode();
  }

  /** {@inheritDoc} */
  public void setDocument(String newFilePath) {
    // A null path is ignored.
    if(newFilePath != null) {
      String file = CalcViewUtil.getFileName(newFilePath);
      // Matching is by file name only; the book view of an open book of that name is cleared
      // before the file is opened again.
      if(getApplication().hasBook(file)) {
        destoryBookView();
      }
      CVOpenAction.OPEN_ACTION.openFile(this, newFilePath);
    }
  }

  /** {@inheritDoc} */
  public String getDocument() {
    BookView bookView = getBookView();
    // Null until a book view exists; after that, the active book's "String Path", which may itself
    // be null.
    if(bookView == null) {
      return null;
    }

    DocumentProperties dp = bookView.getActiveBookWindow();
    String filePath = dp.getString("String Path", null);
    return filePath;
  }

  /** {@inheritDoc} */
  public Window getWindow() {
    // An applet is not a Window, so there is no window to return.
    return null;
  }

  /** {@inheritDoc} */
  public void installIconImage() {
    // do nothing
  }

  /** {@inheritDoc} */
  public boolean isDocumentLoadable() {
    BookView bookView1 = getBookView();

    // A hidden book view may always be replaced, and a visible one only when its book is flagged
    // Ignorable.
    if(bookView1.isVisible() == false) {
      return true;
    } else {
      DocumentProperties dp1 = bookView1.getActiveBookWindow();
      return dp1.getBoolean("boolean Ignorable", false)?true:false;
    }
  }

  /** {@inheritDoc} */
  public void restoreDocument() {
    // do nothing
  }

  /** {@inheritDoc} */
  public int terminate() {
    // Disposes the helper directly, while CalcViewer routes termination through the exit action.
    dispose();
    return 0;
  }

  /** {@inheritDoc} */
  public Locale getDocumentLocale() {
    return helper.getLocale();
  }

  /** {@inheritDoc} */
  public void setDocumentLocale(Locale locale) {
    helper.setLocale(locale);
  }

}
