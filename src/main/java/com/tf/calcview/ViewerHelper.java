/*
 * Adapts CalcWindowBase to the read-only viewer. The undo-related setters and getCellEditor throw
 * IllegalStateException, while the other editor, text and selection accessors return null.
 * initView hides the current book view and detaches its book window. Property events about the
 * active window or book clear action targets and refresh the title.
 */
package com.tf.calcview;

import com.tf.calcview.bean.ViewHost;
import com.tf.calcview.ui.StatusBar;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.CalcWindowBase;
import com.tf.calcview.util.UndoHandler;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DocumentProperties;
import com.tf.xcom.util.UndoSupport;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

import javax.swing.text.JTextComponent;

public class ViewerHelper extends CalcWindowBase {

    public ViewerHelper(ViewHost bean, byte executionMode) {
        super(bean, executionMode);
    }

    /**
     * Does nothing until MainBean.getContentPane has created a view.
     */
    public void initView() {
        MainBean bean = (MainBean) getBean();
        BookView bookView = bean.getBookView();
        if (bookView != null) {
            bookView.setVisible(false);

            bookView.setBookWindow2((DocumentProperties) null);
            bean.refresh();
            CalcWindow w = getWindow();
            // Only windows that are AWT components are repainted; others skip this step.
            if (w != null && w instanceof Component) {
                ((Component) w).repaint();
            }
        }
    }

    /** The bean's window, which is known before any book view exists. */
    public CalcWindow getWindow() {
        return ((MainBean) getBean()).getWindow();
    }

    public UndoHandler getCellEditor() {
        throw new IllegalStateException("Viewer does not have undo feature");
    }


    public UndoHandler getInputEditor() {
        return null;
    }

    public void setEditor(UndoHandler editor) {
        throw new IllegalStateException("Viewer does not have undo feature");
    }

    public UndoHandler getFormulaEditor() {
        return null;
    }

    public JTextComponent getTextComponent() {
        return null;
    }

    public void setSelectionModel(UndoSupport model) {
        throw new IllegalStateException("Viewer does not have undo feature");
    }

    public UndoSupport getSelectionModel() {
        return null;
    }

    public String getStatusMessage() {
        return "CALC_VIEWER";
    }

    /**
     * Every helper returns the same static application context from CalcViewer.
     */
    public ApplicationContext getBook() {
        return CalcViewer.getStaticApplication();
    }

    /**
     * Creates a new status bar on every call; it follows this window's events (hover, input mode).
     */
    public StatusBar getToolBar() {
        StatusBar bar = new StatusBar();
        addChangeListener(bar);
        return bar;
    }

    /**
     * Always 0, which equals CalcWindow.MODE_0.
     */
    public int getInputMode() {
        return 0;
    }

	protected void onPropertyChanged(PropertyChangeEvent e) {
		String property = e.getPropertyName();

        // Action targets are cleared on both active-window and active-book changes, while the
        // title is refreshed only when the book changes.
        if (property == "activeWindow" || property == "activeBook") {
        	CalcViewUtil.clearActionTargets(getActionMap());
        }
        
        if (property == "activeBook") {
        	CalcViewer.updateTitle(getWindow());
        }		
	}

}
