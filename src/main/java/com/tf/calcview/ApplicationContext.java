/*
 * Keeps a process-wide registry of named application contexts, each holding the calc windows it
 * owns and a map of shared properties. Callers get a context through getOrCreate and then register
 * windows with addWindow. Registering also subscribes the context to each window's property
 * events, which propertyChange uses to drop copied cell data from the shared clipboard once the
 * sheet changes. Removing the last window runs the callback set by setEmptyCallback. Lookups by
 * path go through each window's active book window.
 */
package com.tf.calcview;

import com.tf.calcview.edit.CopyDataSet;
import com.tf.calcview.edit.EditClipboardHolder;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DocumentProperties;
import com.tf.ccdoc.Book2;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class ApplicationContext implements CalcPropertyListener, EditClipboardHolder {

    /**
     * Shared by every caller; getOrCreate appends to it, and nothing here removes entries.
     */
    private static ArrayList applications = new ArrayList();

    private String name;
    private ArrayList windows = new ArrayList();

    /**
     * A Hashtable, so putProperty with a null key or value throws NullPointerException; the
     * constructor's null check keeps a null accelerator from reaching it.
     */
    private Map properties = new Hashtable();

    private Runnable emptyCallback = null;

    /**
     * Linear search by exact, case-sensitive name that returns the first match. The accelerator
     * argument is then ignored, so only the call that creates a context sets its AcceleratorMap.
     */
    public static ApplicationContext getOrCreate(String name, Map accelerator) {
        int size = applications.size();
        for (int i = 0; i < size; ++i) {
            ApplicationContext app = (ApplicationContext) applications.get(i);
            if (app.getName().equals(name)) {
                return app;
            }
        }
        ApplicationContext app = new ApplicationContext(name, accelerator);
        applications.add(app);
        return app;
    }

    private ApplicationContext(String name, Map accelerator) {
        this.name = name;
        if (accelerator != null) {
            putProperty("AcceleratorMap", accelerator);
        }
    }

    public String getName() {
        return name;
    }

    public int getWindowCount() {
        return windows.size();
    }
    
    public CalcWindow getWindow(int i) {
        return (CalcWindow) windows.get(i);
    }
    
    /**
     * A lone window with no book counts as zero open books; otherwise every window counts, e.g.
     * two windows where one has no book still give 2.
     */
    public int countOpenBooks() {
        int size = windows.size();
        if (size == 1 && ((CalcWindow) windows.get(0)).getBook() == null) {
            return 0;
        }
        return size;
    }
    
    /**
     * Compares the file name taken from each window's active book path with path, ignoring case,
     * so "Sales.xls" finds a window whose stored path yields sales.xls. The first match wins, and
     * null means none matched.
     */
    public Book2 findBookByPath(String path) {
        int size = windows.size();
        for (int i = 0; i < size; ++i) {
            BookView bv = ((CalcWindow) windows.get(i)).getBookView();
            if (bv != null) {
                DocumentProperties bv2 = bv.getActiveBookWindow();
                if (bv2 != null) {
                    if (CalcViewUtil.getFileName(bv2.getString("String Path", null)).equalsIgnoreCase(path)) {
                        return bv2.getBook();
                    }
                }    
            }
        }
        return null;
    }

    public CalcWindow findWindowByPath(String path) {
        int size = windows.size();
        for (int i = 0; i < size; ++i) {
            CalcWindow window = (CalcWindow) windows.get(i);
            BookView bv = window.getBookView();
            if (bv != null) {
                DocumentProperties bv2 = bv.getActiveBookWindow();
                if (bv2 != null) {
                    if (CalcViewUtil.getFileName(bv2.getString("String Path", null)).equalsIgnoreCase(path)) {
                        return window;
                    }
                }    
            }
        }
        return null;
    }

    /**
     * Subscribing here is what routes the window's property events to propertyChange.
     */
    public void addWindow(CalcWindow window) {
        window.addListener(this);
        windows.add(window);
    }

    public void removeWindow(CalcWindow window) {
        window.removeListener(this);
        windows.remove(window);
        // Runs whenever the list is empty after the removal, including when the window removed was
        // never added and the list was already empty.
        if (windows.size() == 0 && emptyCallback != null) {
            emptyCallback.run();
        }
    }

    public boolean hasBook(String path) {
        Book2 b = findBookByPath(path);
        if (b != null) {
            return true;
        }
        return false;
    }

    public Map getAcceleratorMap() {
        return (Map) getProperty("AcceleratorMap");
    }

    public void putProperty(Object key, Object value) {
        this.properties.put(key, value);
    }

    public Object getProperty(Object key) {
        return this.properties.get(key);
    }

    public void propertyChange(PropertyChangeEvent e) {
        String property = e.getPropertyName();
        // Only edits to cell data, insert/delete, protection and input mode are checked against a
        // pending copy.
        if (property == "cellData" || property == "insertDelete" || property == "protectionPermission"
                || property == "inputMode") {
            Object content = EditClipboardHolder.INSTANCE.getContents();
            // Events raised by a paste itself leave the copy in place, so pasting does not empty
            // the clipboard it reads from.
            if (content instanceof CopyDataSet && e.getPropagationId() != "fromPaste") {
                CalcWindow w = ActiveWindowTracker.currentActiveWindow();
                // Input-mode changes clear the clipboard only when no window is active or the
                // active window's mode is not MODE_0; every other listed property clears it
                // unconditionally.
                if (property != "inputMode" || w == null || w.getInputMode() != CalcWindow.MODE_0) {
                    EditClipboardHolder.INSTANCE.clearClipboard();
                }
            }
        }
    }

    public void setEmptyCallback(Runnable callback) {
        this.emptyCallback = callback;
    }

}
