/*
 * A popup button whose caption comes from its action. The text is the short description, or the
 * name when that is null or empty, plus an optional popup mnemonic, and ThemedActionButton then
 * decorates it according to whether a CalcAction is builtin. The tooltip is cleared each time
 * properties are read from the action, and the shared tooltip listener is installed at
 * construction.
 */
package com.tf.calcview.control;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.ToolTipMouseListener;
import com.tf.common.control.PopupButtonBase;

import javax.swing.Action;

/**
 * A popup button built from an Action.
 */
public class PopupActionButton extends PopupButtonBase {

    public PopupActionButton(Action action) {
        super(action);
        ToolTipMouseListener.getInstance().install(this);
    }

    protected void configurePropertiesFromAction(Action a) {
        super.configurePropertiesFromAction(a);
        applyAction(a);
    }

    private void applyAction(Action action) {
        
        Object o;
        
        o = action.getValue(Action.SHORT_DESCRIPTION);
        if(o == null || o.equals("")) {
            o = action.getValue(Action.NAME);
        }
        String text = (o == null) ? null : o.toString();

        if (text != null) {
            setText(text);
        }
        
        // The tooltip is cleared because the description is already shown as the button text.
        setToolTipText(null);

        // -1 means no mnemonic unless the action supplies a popup mnemonic.
        int mnemonic = -1;
        Object o2 = action.getValue("popupMnemonic");
        if (o2 != null) {
            mnemonic = ((Integer) o2).intValue();
            setMnemonic(mnemonic);
        }

        boolean isBuiltin = false;
        if (action instanceof CalcAction) {
            isBuiltin = ((CalcAction) action).isBuiltin();
        }

        ThemedActionButton.decorateText(this, mnemonic, isBuiltin);
    }
}
