package com.tf.xcom.ccformat.dlgs;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Stand-in for the maker's text field with a pick button. Children: 0 the button, 1 the text field. */
public class TFTextButton extends JPanel {

    private final JTextField field = new JTextField();
    private final JButton button = new JButton("...");

    public TFTextButton() {
        super(new BorderLayout());
        add(button, BorderLayout.EAST);
        add(field, BorderLayout.CENTER);
    }
}
