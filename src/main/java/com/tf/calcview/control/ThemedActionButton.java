/*
 * Button whose caption comes from its action. applyCaption takes the action's "MenuCaption" value,
 * or else its short description, and clears the tooltip. applyMnemonic then appends the mnemonic
 * letter in parentheses under a CJK locale, when the caption lacks it, and "..." when a CalcAction
 * asks for an ellipsis. CommandMenu reuses applyCaption for its own caption. Property changes from
 * the action reach the button through an ActionPropertyListener wrapper.
 */
package com.tf.calcview.control;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ToolTipMouseListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.common.control.CommonButton;
import com.tf.common.i18n.LocaleUtil;
import com.tf.xcom.ccformat.format.FormatUtil;

import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;

public class ThemedActionButton extends CommonButton {

  /**
   * Evaluated once, when the class loads. A later locale change does not alter it.
   */
  private static boolean cjk = isCjkLocale(LocaleUtil.getLocale());
  
  public ThemedActionButton(Action action) {
    super(action);
    ToolTipMouseListener.getInstance().install(this);
  }

  protected void configurePropertiesFromAction(Action action) {
    super.configurePropertiesFromAction(action);
    applyCaption(this, action);
  }
  
  protected static void applyCaption(AbstractButton button, Action action) {
    if (action == null) {
      return;
    }
    Object caption = action.getValue("MenuCaption");
    if (caption != null) {
        button.setText(caption.toString());
    } else {
      caption = action.getValue(Action.SHORT_DESCRIPTION);
      if (caption != null) {
        button.setText(caption.toString());
      }
    }
    // The tooltip is cleared whichever caption was used, including when neither value is set.
    button.setToolTipText(null);
    applyMnemonic(button);
  }


  public static boolean isCjk() {
    return cjk;
  }

  /**
   * Tests if the cjk language is set.
   */
  private static final boolean isCjkLocale(Locale newLocale) {
    String localeCode = FormatUtil.getLocaleCode(newLocale); 
    String[] cjks = new String[] { "ko_KR", "zh_CN", "zh_TW", "ja_JP" };
    for (int i = 0; i < cjks.length; i++) {
      if (localeCode.equalsIgnoreCase(cjks[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Appends the mnemonic key and, if requested, an ellipsis to the button text.
   */
  static void decorateText(AbstractButton button, int mnemonicKey, boolean hasEllipsis) {
    // Example under a CJK locale: caption "Zoom" with mnemonic 'Q' becomes "Zoom(Q)" when
    // CalcViewUtil.indexOfCharIgnoreCase finds no match. The ellipsis is added after, giving
    // "Zoom(Q)...".
    if (isCjk() && mnemonicKey > 0) {
      String text = button.getText();
      int index = CalcViewUtil.indexOfCharIgnoreCase(text, mnemonicKey);
      if (index < 0) {
      	text += "(" + (char)mnemonicKey + ")";
        button.setText(text);
      }
    }
    if (hasEllipsis) {
      button.setText(button.getText()+"...");
    }
  }


  public static void applyMnemonic(AbstractButton button) {
    Action action = button.getAction();
    int mnemonicKey = -1;
    // The mnemonic is read as an Integer. When it is absent, -1 stays and nothing is appended.
    Object key = action.getValue(Action.MNEMONIC_KEY);
    if (key != null) {
      mnemonicKey = ((Integer)key).intValue();
    }
    boolean hasEllipsis = false;
    if (action instanceof CalcAction) {
    	hasEllipsis = ((CalcAction)action).getEllipsis(); 
    }
    decorateText(button, mnemonicKey, hasEllipsis);
  }


  /**
   * Wraps the default listener in an ActionPropertyListener.
   */ 
  protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
    // The superclass listener is kept inside the wrapper.
    PropertyChangeListener listener = super.createActionPropertyChangeListener(a);
    return new ActionPropertyListener(this, listener);
  }

}
