/*
 * Builds popup menus and Swing menu items from Actions. showPopup asks createPopupMenu for a menu
 * by type and shows it at the given point. Only SHEET_MENU yields a menu; any other type gives
 * null, and showPopup then shows nothing. The sheet menu lists sheet names and routes each choice
 * to the active window's sheet tab strip through a numeric action command.
 */
package com.tf.calcview.view;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.control.PopupActionButton;
import com.tf.calcview.control.ThemedActionButton;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.ToolTipMouseListener;
import com.tf.ccdoc.Book2;
import com.tf.common.control.ActionMenuItem;
import com.tf.common.control.CommonMenuItem;
import com.tf.common.control.CommonPopupMenu;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupMenuFactory {

    //////////////////////////////////////////
    // Action-related protected stuff
    //////////////////////////////////////////
    /**
     * Creates a menu item for the given action.
     */
    protected final JMenuItem createMenuItem(Action action) {
        JMenuItem item = new PopupActionButton(action);
        return item;
    }

    /**
     * Creates a text menu item for the given action, labelled with the
     * action's short description or, failing that, its name.
     */
    protected final JMenuItem createActionItem(Action action) {
        ActionMenuItem item = new ActionMenuItem(action);

        // The short description is preferred; a null or empty one falls back to the action's name.
        // If both are null, the item's text is left unset.
        Object value = action.getValue(Action.SHORT_DESCRIPTION);
        if (value == null || value.equals(""))
            value = action.getValue(Action.NAME);

        String btnText = value != null ? value.toString() : null;

        if (btnText != null) {
            item.setText(btnText);
        }

        ThemedActionButton.applyMnemonic(item);

        item.setToolTipText(null);
        
        ToolTipMouseListener.getInstance().install(item);

        return item;
    }

    ////////////////////////////////////////
    // Popup Menu stuff
    ////////////////////////////////////////
    
    /** Popup menu for SheetTabs */
    public static final byte SHEET_MENU         = 0;

    /**
     * shows the popup menu.
     */
    public void showPopup(int type, JComponent invoker, int x, int y) {
        JPopupMenu menu = createPopupMenu(type);
        if (menu != null) {
            ((CommonPopupMenu) menu).setPopupFlag(false);
            menu.show(invoker, x, y);
        }
    }

    /**
     * creates the popup menu according to the type.
     */
    protected JPopupMenu createPopupMenu(int type) {
        JPopupMenu menu = null;
        switch(type) {
            case SHEET_MENU:
                menu = buildSheetMenu();
                break;
        }
        return menu;
    }

    /**
     * Builds the sheets menu
     */
    protected JPopupMenu buildSheetMenu() {
        // This reads the currently active window with no null check, so a window must be active
        // when the menu is built.
        CalcWindow window = ActiveWindowTracker.currentActiveWindow();
        Book2 book = window.getBook();

        // With more than 16 sheets, only the first 15 are listed, followed by a more item. For
        // example, with 20 sheets the counter reaches 15 after index 14 is added and the loop
        // stops. With exactly 16 sheets, all 16 are listed and no more item is added.
        boolean showMoreSheets = book.getSheetCount() > 16;
        JPopupMenu sheetsMenu = new CommonPopupMenu();
        String sheetNames[] = book.getSheetNames();
        int actionIndex = 0;
        JMenuItem menuItem = null;
        
        SheetTabStrip tabStrip = window.getBookView().getSheetTab();

        for (int i=0; i<sheetNames.length; ++i) {
            menuItem = new CommonMenuItem(sheetNames[i]);
            menuItem.addActionListener(tabStrip);
            // The action command is the sheet's index as text, which the tab strip receives as the
            // item's listener.
            menuItem.setActionCommand(i+"");
            sheetsMenu.add(menuItem);

            if (showMoreSheets && ++actionIndex >= 15) {
                break;
            }
        }

        if (showMoreSheets) {
            String moreSheets = CalcViewMessages.getString("ID_MORE_SHEETS");

            menuItem = new CommonMenuItem(moreSheets);
            menuItem.addActionListener(tabStrip);
            // The command "100" marks the more item for the tab strip, apart from the index
            // commands, which stop at 14 here.
            menuItem.setActionCommand("100");
            sheetsMenu.add(menuItem);
        }

        return sheetsMenu;
    }
}
