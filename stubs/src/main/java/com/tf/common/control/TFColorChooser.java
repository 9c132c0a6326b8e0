package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JButton;

/** Stand-in for the maker's colour chooser button: keeps the Action it fires. */
public class TFColorChooser extends JButton {

    private Action chooserAction;

    public void setAction(Action a) {
        chooserAction = a;
    }

    public Action getChooserAction() {
        return chooserAction;
    }
}
