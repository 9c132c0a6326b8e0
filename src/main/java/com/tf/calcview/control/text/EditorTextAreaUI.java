/*
 * Builds the root view of a JTextArea: a selectable wrapped view when line wrap is on, otherwise a
 * selectable plain view.
 */
package com.tf.calcview.control.text;

import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

public class EditorTextAreaUI extends BasicTextAreaUI {
    public View create(Element elem) {
        elem.getDocument();
        JTextComponent editor = getComponent();

        if (editor instanceof JTextArea) {
            JTextArea area = (JTextArea) editor;

            View v;
            // The wrap settings are read when the view is built; getWrapStyleWord chooses breaking
            // at word boundaries rather than at any character.
            if (area.getLineWrap()) {
                v = new SelectableWrappedPlainView(elem, area.getWrapStyleWord());
            } else {
                v = new SelectablePlainView(elem);
            }
            return v;
        }

        // A component that is not a JTextArea gets no view.
        return null;
    }
}
