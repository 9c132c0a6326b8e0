package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JButton;

/** Stand-in for the maker's common button. */
public class CommonButton extends JButton {

    public CommonButton(Action a) {
        super(a);
    }
}
