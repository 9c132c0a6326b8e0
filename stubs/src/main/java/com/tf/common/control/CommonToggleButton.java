package com.tf.common.control;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/** Stand-in for the maker's common toggle button. */
public class CommonToggleButton extends JToggleButton {

    public CommonToggleButton(String text, Icon icon) {
        super(text, icon);
    }
}
