package com.tf.common.control;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/** Stand-in for the maker's toolbar button: it stays down only while its Action's SELECTED_KEY is set. */
public class CommonToggleButton extends JToggleButton {

    public CommonToggleButton(String text, Icon icon) {
        super(text, icon);
        setModel(new ToggleButtonModel() {
            public void setSelected(boolean b) {
                Action a = getAction();
                super.setSelected(b && (a == null || a.getValue(Action.SELECTED_KEY) != null));
            }
        });
    }
}
