/*
 * Top-level viewer frame: the constructor registers it with the ActiveWindowTracker, builds a
 * MainBean and a ViewerHelper with mode byte 0, docks the viewer tool bar and status bar, and
 * joins the static ApplicationContext shared with the applet. Most methods delegate to the helper,
 * while the action map is the shared CalcActionMap. updateTitle composes titles for any
 * CalcWindow, and showBook queues a ViewerShowBookTask on the event dispatch thread.
 */
package com.tf.calcview;

import com.tf.calcview.action.CVExitAction;
import com.tf.calcview.action.CVOpenAction;
import com.tf.calcview.bean.ViewHost;
import com.tf.calcview.ui.BookFocusTraversalPolicy;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.IconLoader;
import com.tf.calcview.ui.StatusBar;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.CalcWindowBase;
import com.tf.calcview.util.UndoHandler;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.CalcActionMap;
import com.tf.calcview.view.DockLayout;
import com.tf.calcview.view.DocumentProperties;
import com.tf.calcview.view.PopupMenuFactory;
import com.tf.ccdoc.Book2;
import com.tf.common.control.TFFrame;
import com.tf.common.manager.ApplicationRegistry;
import com.tf.common.manager.DocumentContainer;
import com.tf.common.util.EnvironmentUtil;
import com.tf.xcom.util.UndoSupport;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * The Viewer window
 */
public class CalcViewer extends TFFrame implements CalcMainWindow, DocumentContainer {
  /** an application context. */
  private static ApplicationContext application;

  /** a tool bar for the viewer. */
  private JToolBar toolBarViewer;

  /** a status bar for the viewer. */
  private StatusBar statusBar;

  /** the helper */
  private CalcWindowBase helper;

  public ActionMap getActionMap() {
    // Every frame returns the same CalcActionMap.INSTANCE, unlike the applet, which returns its
    // helper's map.
    return CalcActionMap.INSTANCE;
  }

  /**
   * get an ApplicationContext statically.
   * @return an ApplicationContext
   */
  public static ApplicationContext getStaticApplication() {
    // Created lazily on the first call and reused after that; the applet joins the same context
    // through this method.
    if(application == null) {
      application = ApplicationContext.getOrCreate(ApplicationRegistry.lookup("@@TFCALCVIEWER@@"), null);
    }

    return application;
  }

  /**
   * create a Viewer.
   */
  public CalcViewer() {
    // The tracker calls back propertyChange on active window changes, which forwards them to the
    // helper's listeners.
    ActiveWindowTracker.getInstance().addListener(this);
    setIconImage(IconLoader.getIcon());
    setFocusTraversalPolicy(BookFocusTraversalPolicy.getInstance());
    // The frame's close button neither hides nor disposes it by itself.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);


    MainBean mainBean = new MainBean(this);
    // The helper must exist before updateTitle and the bar lookups below, which all go through it.
    helper = createHelper(mainBean);

    layoutContent();

    updateTitle(this);

    // The status bar comes from the helper and the viewer tool bar from the bean; they are docked
    // under the "V_BEFORE" and "V_AFTER" constraints of the DockLayout.
    statusBar = helper.getToolBar();
    toolBarViewer = mainBean.getToolBar("Viewer");
    getContentPane().add("V_BEFORE", toolBarViewer);
    if(EnvironmentUtil.isViewerMode()) {
    }
    getContentPane().add("V_AFTER", statusBar);
    // Adds this frame to the shared context that getStaticApplication creates on first use.
    getStaticApplication().addWindow(this);

    setBounds(CalcViewUtil.getDefaultBounds());
  }

  /** creates the content */
  private void layoutContent() {
    getContentPane().setLayout(new DockLayout());
    getContentPane().setBackground(Color.GRAY);
  }

  public Book2 getBook() {
    return helper.getSheet();
  }

  public BookView getBookView() {
    return helper.getBookView();
  }

  public PopupMenuFactory getPopupMenuMgr() {
    // Throws NullPointerException until a book view exists, since getBookView can return null.
    return getBookView().getViewModel();
  }

  public StatusBar getStatusBar() {
    return statusBar;
  }

  public String getDocument() {
    return helper.getFilePath();
  }

  public void setDocument(String newFilePath) {
    // Setting the document opens the file through the shared open action rather than storing the
    // path; getDocument reads the path back from the helper.
    CVOpenAction.OPEN_ACTION.openFile(this, newFilePath);
  }

  public Window getWindow() {
    return this;
  }

  public int terminate() {
    // Fires the exit action, when enabled, with this frame as sender and returns 0 either way.
    // (SwingUtilities.notifyAction needs a key event, which a window's closing doesn't have.)
    if (CVExitAction.INSTANCE.isEnabled()) {
      CVExitAction.INSTANCE.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, CVExitAction.NAME));
    }
    return 0;
  }

  /** {@inheritDoc} */
  public void installIconImage() {
  // do nothing
  }

  /** {@inheritDoc} */
  public void restoreDocument() {
  // do nothing
  }

  /** {@inheritDoc} */
  public boolean isDocumentLoadable() {
    // Always loadable, whereas the applet refuses while a visible book is not flagged Ignorable.
    return true;
  }

  /** {@inheritDoc} */
  public String getApplicationName() {
    return helper.getTitle();
  }

  /** {@inheritDoc} */
  public ApplicationContext getApplication() {
    return helper.getBook();
  }

  /** {@inheritDoc} */
  public void setPreviewMode(boolean mode) {
    helper.setFullScreen(mode);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isPreviewMode() {
    return helper.isFullScreen();
  }

  /**
   * @return the toolBarviewer
   */
  public JToolBar getToolBarViewer() {
    return toolBarViewer;
  }

  /** {@inheritDoc} */
  public void destoryBookView() {
    helper.initView();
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
  public void propertyChange(PropertyChangeEvent event) {
    // Events from the tracker and other sources go straight to the helper's listeners, with no
    // action-target clearing as in CalcEmbedViewer.
    helper.firePropertyChange(event);
  }

  /**
   * provides a title for the window.
  */
  public static void updateTitle(CalcWindow window) {
    // Builds "name - [*]file[ recovered][ read-only]"; e.g. a title of "Report.cbf" is cut at
    // ".cbf" to "Report", becomes "Report.xls" and gets the recovered message appended.
    StringBuffer sb = new StringBuffer(window.getApplicationName());
    // Without a book or a book view, the title is just the application name.
    if (window.getBook() != null) {
      BookView bookView = window.getBookView();
      if(bookView != null) {
        sb.append(" - ");
        DocumentProperties props = bookView.getActiveBookWindow();
        // The modified mark is never shown in viewer mode.
        if (EnvironmentUtil.isViewerMode() == false && props.getBoolean("boolean Modified", false))
          sb.append('*');
        String path = props.getString("String Path", null);
        String title = CalcViewUtil.getFileName(path);
        if(CalcViewUtil.isCbfFile(path)) {
          title = title.substring(0, title.indexOf(".cbf"));
          title = title + ".xls";
          title = title + CalcViewMessages.getString("ID_STATUS_RECOVERED");
        }
        sb.append(title);
        if (props.getBoolean("boolean ReadOnly", false)) {
          sb.append(' ');
          sb.append(CalcViewMessages.getString("ID_STATUS_READ_ONLY"));
        }
      }
    }
    // The title is set on every call, but CalcEmbedViewer and the applet make setTitle a no-op.
    window.setTitle(sb.toString());
  }


  /** {@inheritDoc} */
  public void showBook(DocumentProperties properties) {
    // Each call queues a task on the event dispatch thread, where the book view is built or updated.
    SwingUtilities.invokeLater(new ViewerShowBookTask(this, properties));
  }

  public int getInputMode() {
    return helper.getInputMode();
  }

  /** {@inheritDoc} */
  public Object getSelection() {
    return helper.getSelectedObject();
  }

  /** {@inheritDoc} */
  public UndoHandler createDefaultUndoManager() {
    return helper.getCellEditor();
  }

  /** {@inheritDoc} */
  public void setActiveUndoManager(UndoHandler manager) {
    helper.setEditor(manager);
  }

  /** {@inheritDoc} */
  public UndoHandler getActiveUndoManager() {
    return helper.getFormulaEditor();
  }

  /** {@inheritDoc} */
  public UndoHandler getDefaultUndoManager() {
    return helper.getInputEditor();
  }

  /** {@inheritDoc} */
  public void dispose() {
    // Releases both the frame's resources and the helper.
    super.dispose();
    helper.close();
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

  /** {@inheritDoc} */
  public String getApplicationID() {
    // The application ID comes from the helper's status message, unlike the fixed ID in
    // CalcEmbedViewer.
    return helper.getStatusMessage();
  }

  /** {@inheritDoc} */
  public boolean isSelectionSupported() {
    return true;
  }

  /** {@inheritDoc} */
  public CalcWindowBase createHelper(ViewHost mainBean) {
    // Mode byte 0, read back by getExecutionMode.
    return new ViewerHelper(mainBean, (byte) 0);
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
}
