package com.tf.calcview.util;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ApplicationContext;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.bean.ViewHost;
import com.tf.calcview.print.PageSelection;
import com.tf.calcview.print.PrintPreviewPanel;
import com.tf.calcview.ui.StatusBar;
import com.tf.calcview.view.ActionStateUpdater;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.DocumentContext;
import com.tf.common.i18n.LocaleUtil;
import com.tf.drawing.IShapeList;
import com.tf.xcom.util.UndoSupport;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.JMenuBar;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

/**
 * Base for a calc window. It holds the view host, the listener support and a lazily created
 * resource registry. Subclasses supply the book, the editors and the status parts.
 */
public abstract class CalcWindowBase {

	/**
	 * The view.
	 */
	private ViewHost bean; 

	/**
	 * PropertyChangeSupport
	 */
	private PropertyChangeSupport changeSupport;

	/**
	 * The cache of the resources
	 */
	private DisposableRegistry cache;

	/**
	 * Used for full screen
	 */
	protected Container savedContentPane;
	protected JMenuBar savedMenuBar;
	
	/** used for full screen */
	protected PageSelection printSettings = new PageSelection();
	
	private byte mode = 0;

	private Locale locale = null;

	public CalcWindowBase(ViewHost bean, byte mode){
		this.mode = mode;
		this.bean = bean;
		// The bean is the event source, so listeners receive the ViewHost, not this object, from
		// getSource().
		changeSupport = new PropertyChangeSupport(bean);
	}
	
	public Book2 getSheet() {
		return (Book2)bean.getModel();
	}
	
	/**
	 * Gets the main part of a application.
	 */
	public BookView getBookView(){
		return (BookView)bean.getWorkPane();
	}

	
	public abstract void initView();

	/**
	 * Gets the main window title.
	 *
	 * @return  The string that indicates the window title.
	 */
	public String getTitle() {
		return getBook().getName();
	}

	public abstract ApplicationContext getBook();

	/**
	 * Does nothing when already in the requested state. Throws IllegalStateException when
	 * getWindow() is null or is not a RootPaneContainer.
	 */
	public void setFullScreen(boolean b) {
		if (isFullScreen() == b) {
			return;
		}
		
		CalcWindow win = getWindow();
		if (!(win instanceof RootPaneContainer)) {
			throw new IllegalStateException("RootPaneContainer is required");
		}
		RootPaneContainer rootPaneWin = (RootPaneContainer)win;
		if (b) {
			// Entering happens only when printSheet(true) returns true. Otherwise the content pane
			// and menu bar stay unchanged.
			if (getBookView().printSheet(true)) {
				// The original pane must be kept before it is replaced. isFullScreen compares the
				// current pane against it, and leaving full screen puts it back.
				savedContentPane = rootPaneWin.getContentPane();
				rootPaneWin.setContentPane(new PrintPreviewPanel((CalcWindow) win, printSettings));
				// The menu bar is hidden while the preview is shown and restored on leaving.
				savedMenuBar = win.getJMenuBar();
				win.setJMenuBar(null);
			}
		} else {
			if (savedContentPane != null) {
				rootPaneWin.setContentPane(savedContentPane);
			}
			if (savedMenuBar != null) {
				win.setJMenuBar(savedMenuBar);
			}
		}
		rootPaneWin.getRootPane().revalidate();
	}

	/**
	 * True only while a saved pane exists and differs by identity from the current content pane.
	 * savedContentPane is not cleared on leaving, so after the restore this identity check is what
	 * reports false.
	 */
	public boolean isFullScreen() {
		if (savedContentPane == null) {
			return false;
		}
		
		CalcWindow win = getWindow();
		if (win instanceof RootPaneContainer) {
			RootPaneContainer rootPaneWin = (RootPaneContainer)win;
			return rootPaneWin.getContentPane() != savedContentPane;
		}
		return false;
	}

	/**
	 * Gets the view instance.
	 */
	public ViewHost getBean(){
		return bean;
	}

	/**
	 * Gets a ActionMap that is the set of actions for this view.
	 * @return an ActionMap or null if there is no BookView.
	 */
	public ActionMap getActionMap(){
		BookView view = getBookView();
		if (view == null) {
			return null;
		}
		return view.getActionMap();
	}
	/**
	 * Adds a listener to listen events from this view.
	 */
	public void addChangeListener(CalcPropertyListener listener){
		if (listener == null) {
			throw new NullPointerException("Listener can't be null");
		}
		changeSupport.addPropertyChangeListener(listener);
	}
	/**
	 * Removes a listener from this view.
	 */
	public void removeChangeListener(CalcPropertyListener listener){
		if (listener == null) {
			throw new NullPointerException("Listener can't be null");
		}
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * @return the current input mode type.
	 */
	public abstract int getInputMode();

	public Object getSelectedObject() {
		
		Book2 book = getSheet();
		DocumentContext doc = book.getActiveSheet();
		// Precedence is: selected component, then shapes, then cells. Cells are returned only when
		// no shape is selected.
		if (doc.getSelectionType() == 2) {
			return doc.getSelectedComponent();
		}
		
		IShapeList list = doc.getShapeSelection();
		int size = list.size();
		if (size <= 0) {
			return doc.getCellSelection();
			
		} else if (size == 1) {
			// A single selected shape is unwrapped and returned as the shape itself, not as a
			// list.
			IShapeList group = (IShapeList)list.getSelectedShapes();
			Object model = group.getShape(0);
			return model;
		}
		return list.getSelectedShapes();
	}

	/**
	 * Created on first use. close() calls this, so a registry may be created just to be disposed.
	 */
	public DisposableRegistry getCache() {
		if (cache == null) {
			cache = new DisposableRegistry();
		}
		return cache;
	}
	
	public abstract UndoHandler getCellEditor();

	/**
	 * return the general input editor container, which can edit a cell, a shape text, a chart text, and so on.
	 */
	public abstract UndoHandler getInputEditor();
	
	/**
	 * return formula bar editor container.
	 */
	public abstract UndoHandler getFormulaEditor();

	public abstract void setEditor(UndoHandler editor);

	public abstract JTextComponent getTextComponent();

	public abstract void setSelectionModel(UndoSupport selectionModel);

	public abstract UndoSupport getSelectionModel();

	/**
	 * Gets a status message.
	 * @return a String.
	 */
	public abstract String getStatusMessage();

	public abstract StatusBar getToolBar();

	/**
	 * Called by {@link #firePropertyChange(PropertyChangeEvent)} for handling a event.
	 * @param e	an event information.
	 */
	protected abstract void onPropertyChanged(PropertyChangeEvent e);

	public void close() {
		ApplicationContext activeBook = getBook();
		CalcWindow window = getWindow();
		BookView bookView = window.getBookView();
		
		// A window that never showed a book has no view to dispose.
		if (bookView != null) {
			bookView.dispose();
			bookView.getParent().remove(bookView);
		}

		activeBook.removeWindow(window);
		ActiveWindowTracker.getInstance().removeListener(window);
		ActionStateUpdater.INSTANCE.dispose();

		DisposableRegistry cache = getCache();
		cache.disposeAll();
		
		// After close, firePropertyChange skips listeners. addChangeListener and
		// removeChangeListener must not be called then, since changeSupport is null.
		changeSupport = null;
	}
	
	/**
	 * Delegates the event to all listeners.
	 *
	 * @param e	a {@link java.beans.PropertyChangeEvent}
	 */
	public void firePropertyChange(PropertyChangeEvent e){
		if (changeSupport != null) {
			changeSupport.firePropertyChange(e);
		}
		// after the events has been delegated to all registered listeners
		onPropertyChanged(e);
	}

	/**
	 * Returns null when there is no book view or it has no window. close() does not handle null.
	 */
	public CalcWindow getWindow() {
		BookView bookView = getBookView();
		if (bookView == null) {
			return null;
		}
		CalcWindow window = bookView.getBookWindow();
		if (window == null) {
			return null;
		}
		return window;
	}
	
	public String getFilePath() {
		BookView bookView = getBookView();
		if (bookView == null) {
			return null;
		}
		/* path */
		return bookView.getActiveBookWindow().getString("String Path", null);
	}
	
	public byte getMode() {
		return mode;
	}
	
	public void setMode(byte mode) {
		this.mode = mode;
	}
	
	public Locale getLocale() {
		// With no locale set, or after setLocale(null), the default locale is used.
		return locale == null ? LocaleUtil.getDefaultLocale() : locale;
	}
	
	public void setLocale(Locale loc) {
		locale = loc;
	}

}
