/*
 * Defines what the viewer needs from a spreadsheet window: its book and book view, property
 * listeners, selection and input mode, undo handling, menus, title and document locale. It is also
 * a property listener and disposable, so close actions send it events and dispose it directly.
 */
package com.tf.calcview;

import com.tf.calcview.bean.ViewHost;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcWindowBase;
import com.tf.calcview.util.Disposable;
import com.tf.calcview.util.UndoHandler;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DocumentProperties;
import com.tf.ccdoc.Book2;
import com.tf.xcom.util.AppWindow;
import com.tf.xcom.util.UndoSupport;

import java.beans.PropertyChangeEvent;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.JMenuBar;
import javax.swing.text.JTextComponent;

public interface CalcWindow extends CalcPropertyListener, Disposable, AppWindow {

    /**
     * ApplicationContext compares getInputMode with MODE_0 to decide whether an input-mode change
     * clears copied cells.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    public static final byte STATE_0 = 0;
    public static final byte STATE_1 = 1;
    public static final byte STATE_2 = 2;
    public static final byte STATE_3 = 3;
    public static final byte STATE_4 = 4;

    public Book2 getBook();

    public BookView getBookView();

    public void destoryBookView();

    public String getApplicationName();
    public ApplicationContext getApplication();

    public void setPreviewMode(boolean preview);
    public boolean isPreviewMode();

    public ViewHost getMainBean();

    public ActionMap getActionMap();

    /**
     * Listeners added here receive the window's property events; ApplicationContext and the
     * toolbar's zoom combo register this way.
     */
    public void addListener(CalcPropertyListener listener);

    public void removeListener(CalcPropertyListener listener);

    public void showBook(DocumentProperties docProperty);

    public int getInputMode();

    /**
     * CVCopyAction treats a RangeSelection result as a cell selection and anything else as
     * selected shapes.
     */
    public Object getSelection();

    public boolean isSelectionSupported();

    public UndoHandler createDefaultUndoManager();

    public UndoHandler getDefaultUndoManager();

    public void setActiveUndoManager(UndoHandler uhm);

    public UndoHandler getActiveUndoManager();

    public JTextComponent getActiveTextComponent();

    public void setActiveUndoSupported(UndoSupport eus);

    public UndoSupport getActiveUndoSupported();

    public void setTitle(String path);

    public String getApplicationID();

    public CalcWindowBase createHelper(ViewHost bean);

    public JMenuBar getJMenuBar();

    public void setJMenuBar(JMenuBar menu);

    public void onPropertyChange(PropertyChangeEvent e);

    public byte getExecutionMode();

    public Locale getDocumentLocale();

    public void setDocumentLocale(Locale locale);

}
