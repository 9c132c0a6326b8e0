package com.tf.common.control;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/** Stand-in for the maker's colour chooser button: picks a colour with JColorChooser and fires its Action. */
public class TFColorChooser extends JButton implements ActionListener {

    private Action chooserAction;
    private Color color = Color.BLACK;

    public TFColorChooser() {
        super.addActionListener(this);
    }

    public void setAction(Action a) {
        chooserAction = a;
    }

    public Action getChooserAction() {
        return chooserAction;
    }

    public Color getColor() {
        return color;
    }

    public void actionPerformed(ActionEvent e) {
        Color c = JColorChooser.showDialog(this, getToolTipText(), color);
        if (c != null) {
            color = c;
            if (chooserAction != null) chooserAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "color"));
        }
    }
}
