package com.tf.common.control;

import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

/** Stand-in for the maker's extended toolbar, the base of the project's ActionToolBar. */
public class JToolBarEx extends CommonToolBar {

    public JToolBarEx(String name, int orientation) {
        super(name, orientation);
    }

    /** A listener that keeps {@code b} in step with its Action; null lets the button use Swing's own. */
    protected PropertyChangeListener createActionChangeListener(AbstractButton b) {
        return null;
    }
}
