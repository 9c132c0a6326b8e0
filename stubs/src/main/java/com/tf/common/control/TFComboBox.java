package com.tf.common.control;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/** Stand-in for the maker's combo box. */
public class TFComboBox extends JComboBox {

    public TFComboBox() {
    }

    public TFComboBox(ComboBoxModel model) {
        super(model);
    }

    public TFComboBox(Object[] items) {
        super(items);
    }

    public TFComboBox(Vector items) {
        super(items);
    }
}
