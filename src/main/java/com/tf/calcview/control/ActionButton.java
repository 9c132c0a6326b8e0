/*
 * A button built from a CalcAction. Each time the base class copies properties from the action,
 * the caption is then applied again through ThemedActionButton.
 */
package com.tf.calcview.control;

import com.tf.calcview.ui.CalcAction;
import com.tf.common.control.ActionButtonBase;

import javax.swing.Action;

/**
 * Button mapped to a <code>CalcAction</code>.
 */
public class ActionButton extends ActionButtonBase {

    /**
     * Constructor
     * 
     * @param a <code>CalcAction</code>
     */
    public ActionButton(CalcAction a) {
        super(a);
    }

    protected void configurePropertiesFromAction(Action a) {
        super.configurePropertiesFromAction(a);
        ThemedActionButton.applyCaption(this, a);
    }
}
