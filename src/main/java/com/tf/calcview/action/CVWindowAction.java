/*
 * Action named "windowAction" whose actionPerformed does nothing. It only supplies a localized
 * menu caption and mnemonic from CalcViewMessages.
 */
package com.tf.calcview.action;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.ObservableState;

import java.awt.event.ActionEvent;

public class CVWindowAction extends CalcAction {

  public static final String WINDOW_ACTION_NAME = "windowAction";
  /**
   * Shared instance built with null prerequisites; the constructor is private, so this is the only
   * instance.
   */
  public static final CVWindowAction INSTANCE = new CVWindowAction(null);

  private CVWindowAction(ObservableState[] prerequisites) {
    super(WINDOW_ACTION_NAME, prerequisites);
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
    return CalcViewMessages.getString("ID_MENU_STRING_WINDOW");
  }
  protected int getMnemonic() {
    // Uses the first character of the localized string as the key code, so that string must not be
    // empty.
    return CalcViewMessages.getString("ID_MNEMONIC_MENU_WINDOW").charAt(0);
  }
  public void actionPerformed(ActionEvent e) {
  }
}
