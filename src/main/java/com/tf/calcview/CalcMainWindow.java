/*
 * Extends the calc window contract with the main frame's popup menu factory, viewer toolbar and
 * status bar.
 */
package com.tf.calcview;

import com.tf.calcview.ui.StatusBar;
import com.tf.calcview.view.PopupMenuFactory;
import com.tf.com.IMain;

import javax.swing.JToolBar;

public interface CalcMainWindow extends IMain, CalcWindow {
    
    public static final String RECENT_DIRECTORY = "RecentDirectory";

    public PopupMenuFactory getPopupMenuMgr();

    public JToolBar getToolBarViewer();

    public StatusBar getStatusBar();
    
}
