package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JButton;

/** Stand-in for the maker's Action-driven button. */
public class ActionButtonBase extends JButton implements ActionControl {

    public ActionButtonBase(Action a) {
        super(a);
    }
}
