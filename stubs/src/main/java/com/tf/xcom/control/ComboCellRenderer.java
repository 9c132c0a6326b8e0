package com.tf.xcom.control;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Stand-in for the maker's combo cell renderer: each item shown by its text, padded. */
public class ComboCellRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        super.getListCellRendererComponent(list, value == null ? "" : value.toString(), index, selected, focus);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 4, 1, 4));
        return this;
    }
}
