package com.tf.common.control;

import javax.swing.JPopupMenu;

/** Stand-in for the maker's common popup menu. */
public class CommonPopupMenu extends JPopupMenu {

    private boolean popupFlag;

    public void setPopupFlag(boolean flag) {
        popupFlag = flag;
    }
}
