/*
 * Menu bar that tears down its contents on dispose. It walks every top-level menu and calls
 * dispose on those that implement Disposable; it leaves any other menu untouched.
 */
package com.tf.calcview.control;

import com.tf.calcview.util.Disposable;
import com.tf.common.control.CommonMenuBar;

import javax.swing.JMenu;

public class CommandMenuBar extends CommonMenuBar implements Disposable {

  public CommandMenuBar() {
    super();
  }

  public CommandMenuBar(boolean doubleBuffered) {
    super(doubleBuffered);
  }

  /**
   * Disposes the receiver. 
   */
  public void dispose() {
    JMenu menu;
    for (int i = 0, len = getMenuCount(); i < len; ++i) {
      menu = getMenu(i);
      if (menu instanceof Disposable) {
        ((Disposable)menu).dispose();
      }
    }
  }

}
