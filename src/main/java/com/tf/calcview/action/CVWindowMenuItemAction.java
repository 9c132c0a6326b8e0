/*
 * Menu-item action tied to one CalcWindow and its index. The constructor stores both, builds a
 * caption from the index and the window's active book path, and puts it as "MenuCaption". Firing
 * the action brings the window to the front when it is an AWT Window.
 */
package com.tf.calcview.action;

import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.util.CalcViewUtil;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class CVWindowMenuItemAction extends CalcAction {

  private CalcWindow window;
  private int windowIndex;

  public CVWindowMenuItemAction(int index, CalcWindow window) {
    super("windowMenuAction", null);

    this.windowIndex = index;
    this.window = window;

    // getMenuCaption reads window and windowIndex, so both fields must be set before this call; a
    // null window leaves MenuCaption unset.
    String menuCaption = getMenuCaption();
    if (menuCaption != null) {
      putValue("MenuCaption", menuCaption);
    }
  }

  protected String getIconName() {
    return null;
  }

  protected String getLongDescription() {
    return null;
  }

  protected String getToolTipText() {
    return null;
  }

  protected String getMenuCaption() {
    if (window == null) {
      return null;
    }
    // For index 2 and a file name of report.xls, the caption becomes "2 report.xls".
    String path = CalcViewUtil.getFileName(window.getBookView().getActiveBookWindow().getString("String Path", null));
    StringBuffer captionBuf = new StringBuffer();
    captionBuf.append(windowIndex);
    captionBuf.append(" ");
    captionBuf.append(path);
    return captionBuf.toString();
  }

  public void actionPerformed(ActionEvent e) {
    if (window instanceof Window) {
      ((Window) window).toFront();
    }
  }
}
